/*
 * Opens the KOC home through kocComponent's koc_enter action on the application context. The
 * intent it launches is read from the application's shadow, and KocHomeActivity is built from that
 * intent by hand, because Robolectric records started activities without creating them. Each test
 * waits for the activity title from the koc/home replies. The tests then check the join button's
 * label, that the share sheet is gone after the page is recreated, and that the join popup sends
 * the join request with the activity's code.
 */
package com.draterio.app.koc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.draterio.app.koc.koc.activity.KocHomeActivity;
import com.draterio.app.koc.koc.pop.JoinActivityPopup;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The KOC home, opened the way the app opens it (kocComponent/koc_enter) for a member who has
 * picked tags already: the activity of xdl.app.activity.koc.detail.query, not joined yet.
 */
@RunWith(RobolectricTestRunner.class)
public class KocHomeTest {

    /**
     * A new Backend for each test. params gives the request bodies recorded for a method.
     */
    @Rule public Backend backend = new Backend();

    /**
     * The application serves as the component's context, so the launch is recorded on the
     * application's shadow and not on an activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void kocHomeShowsTheActivityOfTheReply() {
        Members.loggedIn(8, "小李", "13800000008");
        backend.serve("koc/home");

        CC.obtainBuilder("kocComponent").setContext(app).setActionName("koc_enter").build().callAsync();
        // Runs the pending main-looper work of the async call, so the launch has happened before
        // the intent is read.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity takes the intent off the recorded queue, so each test reads it
        // exactly once.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(KocHomeActivity.class.getName(), started.getComponent().getClassName());

        // setup takes the activity through create, start, resume and its first layout, and the
        // page's requests begin there.
        KocHomeActivity activity = Robolectric.buildActivity(KocHomeActivity.class, started).setup().get();
        // The title view is looked up on each poll and may be absent before the detail reply fills
        // the page.
        Backend.await("the activity", () -> {
            TextView title = activity.findViewById(R.id.tv_title);
            return title != null && "夏日种草季".equals(title.getText().toString());
        });

        assertEquals("立即参与", ((TextView) activity.findViewById(R.id.tv_confirm)).getText().toString());
    }

    @Test
    public void shareSheetMadeAnewAfterThePhoneTurnedCloses() {
        Members.loggedIn(8, "小李", "13800000008");
        backend.serve("koc/home");
        CC.obtainBuilder("kocComponent").setContext(app).setActionName("koc_enter").build().callAsync();
        ShadowLooper.idleMainLooper();
        ActivityController<KocHomeActivity> home = Robolectric.buildActivity(KocHomeActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        Backend.await("the activity", () -> home.get().findViewById(R.id.tv_title) != null
                && "夏日种草季".equals(Screens.text(home.get(), R.id.tv_title)));
        Screens.tap(home.get().findViewById(R.id.ll_share));
        // The sheet is found by its fragment tag, so a non-null result means it has been added.
        Backend.await("the share sheet", () -> shareSheet(home.get()) != null);

        // the phone turns: the page is made anew, and with it the sheet (without the activity it was handed)
        home.recreate();
        // Passes only once no fragment with the sheet's tag is left in the new activity's manager.
        Backend.await("the sheet to close", () -> shareSheet(home.get()) == null);
        // Drains the remaining replies so none of them land in the next test.
        Backend.awaitReplies();
    }

    /** The KOC home's share sheet, while it is there. */
    private static Fragment shareSheet(KocHomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("ShopsBottomFragment");
    }

    @Test
    public void joiningTheActivityThroughItsPopupSendsTheJoin() {
        // a member with a bound account who has not joined yet
        Members.loggedIn(8, "小李", "13800000008");
        // koc/join is served as well, so the join request gets a reply.
        backend.serve("koc/home", "koc/join");
        CC.obtainBuilder("kocComponent").setContext(app).setActionName("koc_enter").build().callAsync();
        ShadowLooper.idleMainLooper();
        KocHomeActivity home = Robolectric.buildActivity(KocHomeActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        Backend.await("the activity", () -> home.findViewById(R.id.tv_confirm) != null
                && "立即参与".equals(Screens.text(home, R.id.tv_confirm)));

        // This tv_confirm is the home's join button; the one tapped inside the popup is a
        // different view with the same id.
        Screens.tapShown(home.findViewById(R.id.tv_confirm));
        JoinActivityPopup join = Screens.find(home, JoinActivityPopup.class);
        assertNotNull(join);
        // iv_select is ticked before the popup's confirm is tapped.
        Screens.tapShown(join.findViewById(R.id.iv_select));
        Screens.tapShown(join.findViewById(R.id.tv_confirm));
        Backend.await("the join", () -> backend.params("xdl.app.activity.koc.join").size() == 1);
        // The body is matched as raw JSON text, and K1 is the activity code in the koc/home
        // replies.
        assertTrue(backend.params("xdl.app.activity.koc.join").get(0).contains("\"activity_code\":\"K1\""));
    }
}
