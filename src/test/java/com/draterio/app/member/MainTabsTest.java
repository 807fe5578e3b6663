/*
 * Drives the main screen's bottom tab bar under Robolectric against a local ShopBackend that
 * serves the "start" reply folder. setUp logs a member in, registers the tab sound with the shadow
 * media player and marks the agreement accepted. It then lets AppViewUtils.openMainView start the
 * main screen and builds an activity from that started intent; tearDown logs out and stops the
 * backend. Each test clicks a tab, or hands over a routed intent, and polls the main looper until
 * the fragment with the matching tag is added and not hidden. It then checks that fragment's type
 * and which tab label is selected.
 */
package com.draterio.app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.draterio.app.home.fragment.HmFragment;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.member.activity.MainActivity;
import com.draterio.app.member.utils.AppViewUtils;
import com.draterio.app.mine.my.MineFragment;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.onlinemall.home.fragment.OnlineNewMallHomeFragment;
import com.draterio.app.recommend.fragment.ShowFragment;
import com.draterio.app.util.SharedPreferenceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import backend.ShopBackend;

/**
 * The main screen's bottom tabs: switching them from the tab bar, and routing to one from a link
 * (LwJumpUtil.startMainPageAction → CC member/gotoAction → MainActivity's new intent "param").
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Started in setUp and stopped in tearDown; tests ask it, by method name, which requests the
     * app sent.
     */
    private ShopBackend backend;
    private ActivityController<MainActivity> screen;

    @Before
    public void setUp() throws Exception {
        // Copies the "start" reply folder to a temporary directory, serves it and sets the gateway
        // system property to its URL. This must happen before the activity is built so that its
        // first requests reach this backend.
        backend = MemberTestSupport.startBackend("start");
        Members.loggedIn(7001, "小明", "13800000000");
        // the tab sound (raw/main_btn_sound) the tabs play: Robolectric's player needs to know it
        Application context = RuntimeEnvironment.getApplication();
        // The entry is keyed by the android.resource URI of raw/main_btn_sound; MediaInfo(200, 0)
        // gives it a duration of 200 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + context.getPackageName() + "/" + R.raw.main_btn_sound), new ShadowMediaPlayer.MediaInfo(200, 0));
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.setBooleanDataIntoSP(app, MemberApplication.SP_APP_ENTER, MemberApplication.KEY_AGREEMENT_ACCEPTED, true); // the user agreement accepted, as before any main screen
        // The main screen is not built directly: the app starts it, and the started intent is
        // taken from the application's shadow, so it carries whatever extras the app puts on it.
        AppViewUtils.openMainView(app, false);
        // getNextStartedActivity removes the intent it returns, so this is the intent openMainView
        // just started.
        Intent main = shadowOf(app).getNextStartedActivity();
        // setup() runs create, start, resume and makes the window visible, so the tab bar can be
        // clicked at once.
        screen = Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    @After
    public void tearDown() throws Exception {
        // not destroyed: recommend's AttentionFragment (community tab) calls requireView() in onDetach,
        // after its view is gone, which throws (a gap of part recommend)
        screen.pause().stop();
        // Clears the member set in setUp so the next test does not start logged in.
        Members.loggedOut();
        // Stops the server, clears the gateway property and deletes the copied reply folder.
        MemberTestSupport.stopBackend(backend);
    }

    /**
     * Fails the test unless the fragment is added and not hidden. Switched-away tabs keep their
     * fragments added but hidden, so a null check alone would not tell which one is shown.
     */
    private Fragment shown(String tag) {
        Fragment fragment = screen.get().getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag + " not shown", fragment != null && fragment.isAdded() && !fragment.isHidden());
        return fragment;
    }

    /**
     * Takes the id of a tv_ label, not of the ll_ container the tests click; the label's selected
     * state marks the current tab.
     */
    private boolean selected(int tabText) {
        return screen.get().findViewById(tabText).isSelected();
    }

    @Test
    public void tabBarSwitchesThePages() throws Exception {
        MainActivity activity = screen.get();
        // the member page of the third tab is the template the backend binds to the app
        MemberTestSupport.await("the bound member page asked for",
                () -> !backend.params("xdl.portal.member.config.bind").isEmpty());
        // its reply alone gives 会员 the template: it is in before 会员 is tapped
        com.draterio.app.mine.testsupport.Backend.awaitReplies();
        // The home tab (tag "show") is shown first; 领券中心 appearing among its visible texts means
        // its content has loaded.
        MemberTestSupport.await("the home page", () ->
                MemberTestSupport.texts(shown("show").getView()).contains("领券中心"));

        activity.findViewById(R.id.ll_shop).performClick();
        // The fragment switch runs on the main looper, so the test waits and lets await idle it
        // rather than asserting right after the click.
        MemberTestSupport.await("the mall tab", () -> isShown("online"));
        assertTrue(shown("online") instanceof OnlineNewMallHomeFragment);
        // The home fragment is still found by its tag after the switch, only hidden.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("show").isHidden());
        assertTrue(selected(R.id.tv_shop));
        assertFalse(selected(R.id.tv_show));

        activity.findViewById(R.id.ll_message).performClick();
        MemberTestSupport.await("the member tab", () -> isShown("raffle"));
        Fragment raffle = shown("raffle");
        assertTrue(raffle instanceof HmFragment);
        // The member tab's fragment gets its template as a JSON string under the "param" argument.
        // Its tmplNumId has to match the bind reply, which is why the test waited for that reply
        // before tapping.
        JSONObject params = new JSONObject(raffle.getArguments().getString("param"));
        assertEquals("722051000010003", params.getString("tmplNumId"));
        assertTrue(selected(R.id.tv_message));

        activity.findViewById(R.id.ll_mine).performClick();
        MemberTestSupport.await("the mine tab", () -> isShown("mine"));
        assertTrue(shown("mine") instanceof MineFragment);
        assertTrue(selected(R.id.tv_mine));
        // After mine is opened from the member tab, the mall fragment is still added and hidden,
        // so each visited tab keeps its fragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("online").isHidden());

        activity.findViewById(R.id.ll_show).performClick();
        MemberTestSupport.await("the home tab again", () -> isShown("show"));
        assertTrue(selected(R.id.tv_show));
    }

    @Test
    public void linkRoutesToTheCommunityTab() {
        LwJumpUtil.startMainPageAction("community", 2);
        // The route starts MainActivity from outside any activity, so the started intent is read
        // from the application's shadow, not the screen's.
        Intent routed = MemberTestSupport.awaitStarted(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), routed.getComponent().getClassName());
        // Hands the routed intent to the running screen as a new intent; no second MainActivity is
        // built.
        screen.newIntent(routed);
        MemberTestSupport.await("the community tab", () -> isShown("community"));
        assertTrue(shown("community") instanceof ShowFragment);
        assertTrue(selected(R.id.tv_community));
        assertFalse(selected(R.id.tv_show));
    }

    /**
     * The same check as shown but returning false instead of failing, so await can poll it until
     * the fragment appears.
     */
    private boolean isShown(String tag) {
        Fragment fragment = screen.get().getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }
}
