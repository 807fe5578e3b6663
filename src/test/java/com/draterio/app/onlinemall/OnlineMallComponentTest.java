/*
 * Drives OnlineMallComponent the ways the app reaches it, through direct CC calls and through the
 * LwJumpUtil helpers, and checks which activity each route starts and the JSON it puts in the
 * "param" extra. Launches go through the main looper, so each test idles it before reading the
 * application's next started activity. The backend rule is set up from onlinemall/no_replies for
 * every test. The last test checks the call order the OnlineMallResult action needs: the caller's
 * callback stays empty while the page is open and is filled only once the user backs out.
 */
package com.draterio.app.onlinemall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.onlinemall.assort.MallAssortActivity;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.goodlist.title.MallTypeListActivity;
import com.draterio.app.onlinemall.home.activity.OnlineSortHomeActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Which screen each OnlineMallComponent action opens, with what, and how it answers its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMallComponentTest {

    /**
     * Public rule field, so JUnit sets the backend up before each test and tears it down after.
     */
    @Rule public MallBackend backend = new MallBackend("onlinemall/no_replies");

    /**
     * Robolectric's application is the context for the LwJumpUtil launches, so started intents are
     * read from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void unknownActionIsAnsweredWithAnError() {
        // call() returns the component's answer directly, so it can be checked at once; an action
        // the component does not handle must come back unsuccessful.
        CCResult result = CC.obtainBuilder("OnlineMallComponent").setActionName("noSuchAction").build().call();

        assertFalse(result.isSuccess());
    }

    @Test
    public void giftInfoOpensTheGiftCategories() throws Exception {
        // Gift info comes in through the same helper the app uses, not through a direct CC call.
        LwJumpUtil.startOnlineMallGift(app);
        // Runs the pending main-looper work so that any start queued there has happened before the
        // started intents are read.
        ShadowLooper.idleMainLooper();

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MallAssortActivity.class.getName(), started.getComponent().getClassName());
        // The "param" extra is a JSON string; its mType must name the gift info action that was
        // asked for.
        assertEquals("OnlineMallGiftInfo", new JSONObject(started.getStringExtra("param")).getString("mType"));
    }

    @Test
    public void goodsListLinkWithSeveralCategoriesListsThemAllUnderAll() {
        // A comma-separated id list, so "12,34" has to become two separate category ids.
        LwJumpUtil.startOnlineMallCateId(app, "12,34");
        ShadowLooper.idleMainLooper();

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MallTypeListActivity.class.getName(), started.getComponent().getClassName());
        MallTableInfoEntity param = new Gson().fromJson(started.getStringExtra("param"), MallTableInfoEntity.class);
        // With several ids the list is titled 全部, catIds holds ["12","34"] in input order, and
        // cat_id stays unset.
        assertEquals("全部", param.cat_name);
        assertEquals("[\"12\",\"34\"]", param.catIds.toString());
        assertNull(param.cat_id);
    }

    @Test
    public void goodsListLinkWithOneCategoryListsThatCategory() {
        LwJumpUtil.startOnlineMallCateId(app, "12");
        ShadowLooper.idleMainLooper();

        MallTableInfoEntity param = new Gson().fromJson(
                Shadows.shadowOf(app).getNextStartedActivity().getStringExtra("param"), MallTableInfoEntity.class);
        // A single id goes into cat_id instead and catIds stays null, so in these two cases only
        // one of the fields is filled.
        assertEquals("12", param.cat_id);
        assertNull(param.catIds);
    }

    @Test
    public void mallLinkOpensTheMallHomeAsAScreen() {
        // Link type "118" with an empty value must open the mall home as its own activity.
        LwJumpUtil.startLinkType(app, "118", "");
        ShadowLooper.idleMainLooper();

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(OnlineSortHomeActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void pickingCallWaitsForThePageAndBackingOutAnswersAnError() {
        AtomicReference<CCResult> answer = new AtomicReference<>();
        // callAsyncCallbackOnMainThread returns at once; the lambda stores whatever result
        // arrives, so the test can see whether and when the component answered.
        CC.obtainBuilder("OnlineMallComponent").setContext(app).setActionName("OnlineMallResult").build()
                .callAsyncCallbackOnMainThread((cc, result) -> answer.set(result));
        // Idles so that the component's start of the page has happened before the intent is read.
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(OnlineSortHomeActivity.class.getName(), started.getComponent().getClassName());
        // The page is built from the started intent so that it carries what the component put in
        // it, and setup() takes it to resumed.
        ActivityController<OnlineSortHomeActivity> page = Robolectric.buildActivity(OnlineSortHomeActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        // Still empty with the page up, so the action waits for the page's outcome rather than
        // answering on launch.
        assertNull("answered before the user left the page", answer.get());

        // Backing out plus an idle delivers the answer, which must be a failure because nothing
        // was chosen on the page.
        page.get().onBackPressed();
        ShadowLooper.idleMainLooper();

        assertNotNull(answer.get());
        assertFalse(answer.get().isSuccess());
    }
}
