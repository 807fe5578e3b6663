/*
 * Starts the draw card page with the CC action drawCardDetail and the param code DC2026, as the
 * app does. Before each test the member is logged in and the drawcard/detail replies are served.
 * The tests check the collect progress text, the goods list the page opens through LwJumpUtil, and
 * the CCResult the call returns. The last test checks that tapping start keeps the page open when
 * the member's card count never arrives.
 */
package com.draterio.app.drawcard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.drawcard.activity.DrawCardDetailActivity;
import com.draterio.app.drawcard.activity.LimitGoodsListActivity;
import com.draterio.app.giftcard.testsupport.Backend;
import com.draterio.app.giftcard.testsupport.Members;
import com.draterio.app.giftcard.testsupport.Screens;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The draw card job as the app starts it (CC drawCardComponent, link type 111): the scratch card
 * page with the member's collect progress, and the goods the card unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawCardJobsTest {

    @Rule public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        Members.loggedIn();
        // Served in @Before, so every test's page finds its replies; a single test can overwrite
        // one method's reply with reply().
        backend.serve("drawcard/detail");
    }

    @Test
    public void drawCardPageShowsTheCollectProgress() {
        CC.obtainBuilder("drawCardComponent").setContext(app).setActionName("drawCardDetail")
                .addParam("param", "DC2026").build().call();
        // The page is started from the application context, with no calling activity.
        DrawCardDetailActivity detail = Screens.started(app, DrawCardDetailActivity.class).get();

        Screens.awaitShows(detail, "(2/5)");
    }

    @Test
    public void drawCardGoodsListShowsTheGoods() {
        CC.obtainBuilder("drawCardComponent").setContext(app).setActionName("drawCardDetail")
                .addParam("param", "DC2026").build().call();
        DrawCardDetailActivity detail = Screens.started(app, DrawCardDetailActivity.class).get();

        // Opens the goods list for activity id 77 from the detail page, the way the page's own
        // jump does.
        LwJumpUtil.gotoDrawCardGoodList(detail, "77");
        LimitGoodsListActivity goods = Screens.opened(detail, LimitGoodsListActivity.class).get();
        Screens.awaitShows(goods, "限定款手办");
    }

    @Test
    public void openingTheDrawCardPageAnswersTheCallerWithSuccess() {
        CCResult result = CC.obtainBuilder("drawCardComponent").setContext(app).setActionName("drawCardDetail")
                .addParam("param", "DC2026").build().call();

        // call() returns the CCResult directly; the test passes result.toString() as the failure
        // message, so the result appears if the call did not succeed.
        assertTrue(result.toString(), result.isSuccess());
    }

    @Test
    public void tappingStartBeforeTheMembersCardCountCameKeepsThePage() {
        // the activity runs (status 10, 3 draws allowed); the member's card count never comes
        backend.reply("com.xdl.cn.service.ActivityServiceForApp.getCurrentActivityInfo", "{\"code\":0,\"message\":\"ok\",\"data\":[{\"id\":\"77\","
                + "\"activity_type\":\"5\",\"code\":\"DC2026\",\"name\":\"刮刮乐\",\"begin_time\":\"2026-01-01 00:00:00\",\"end_time\":\"2099-12-31 23:59:59\","
                + "\"status\":\"10\",\"limit_num\":3,\"used_num\":0,\"sys_current_time\":\"2026-12-14 10:00:00\"}]}");
        CC.obtainBuilder("drawCardComponent").setContext(app).setActionName("drawCardDetail")
                .addParam("param", "DC2026").build().call();
        DrawCardDetailActivity detail = Screens.started(app, DrawCardDetailActivity.class).get();
        Screens.awaitShows(detail, "(2/5)");
        // The start button becomes visible only after the activity info is handled, so the test
        // runs the looper until it shows.
        Backend.await("the start button", () -> {
            View start = detail.findViewById(R.id.rl_start);
            return start != null && start.getVisibility() == View.VISIBLE;
        });

        detail.findViewById(R.id.rl_start).performClick();
        // Runs what the click posted to the main looper before checking that the page was not
        // closed.
        ShadowLooper.idleMainLooper();
        assertFalse(detail.isFinishing());
    }
}
