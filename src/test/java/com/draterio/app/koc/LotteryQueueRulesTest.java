/*
 * Checks how the ichiban detail renders the queue summary reply. Before every test, member() logs
 * a member in and serves the detail data set. detailWithQueue then opens the detail through the
 * lotteryDetail CC call with activity code E1, replaces the queue.summary data, and returns only
 * once the queue detail text matches, so the asserts that follow read a settled screen. The last
 * test goes on to the order sheet, found through orderSheet, and checks that paying before the
 * amount has loaded submits no order.
 */
package com.draterio.app.koc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.draterio.app.koc.lottery.activity.LotteryDetailActivity;
import com.draterio.app.koc.lottery.dialog.LotteryConfromOrderFragment;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;
import com.draterio.app.raffle.RaffleJobsTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the ichiban detail's queue bar shows for each queue state the polling answers: not queued,
 * the member's turn, and a turn whose confirm time has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryQueueRulesTest {

    @Rule public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void member() {
        Members.loggedIn(9, "小周", "13800000009");
        backend.serve("koc/lotterydetail");
    }

    private LotteryDetailActivity detailWithQueue(String queue, String expectedDetail) {
        // The data object is wrapped in a success envelope here, so each test passes only the data
        // object.
        backend.reply("xdl.app.ichiban.queue.summary", "{\"code\":0,\"message\":\"ok\",\"data\":" + queue + "}");
        CC.obtainBuilder("kocComponent").setContext(app).setActionName("lotteryDetail")
                .addParam("activityCode", "E1").build().callAsync();
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        LotteryDetailActivity detail = Robolectric.buildActivity(LotteryDetailActivity.class, started).setup().get();
        TextView queueDetail = detail.findViewById(R.id.tv_queue_detail);
        // Waiting on the exact text both syncs with the reply and checks it, because a different
        // text leaves await waiting.
        Backend.await("the queue", () -> expectedDetail.equals(queueDetail.getText().toString()));
        return detail;
    }

    @Test
    public void notQueuedOffersToJoinWithTheWaitingCount() {
        // Not queued: waiting_count (5) is shown as the number of people ahead, and there is no
        // countdown.
        LotteryDetailActivity detail = detailWithQueue(
                "{\"waiting_users\":[],\"waiting_count\":5,\"my_waiting\":false}", "请排队，前面还有5人排队");

        assertEquals("立即排队", Screens.text(detail, R.id.tv_queue));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_down_timer).getVisibility());
    }

    @Test
    public void theMembersTurnStartsTheConfirmCountdown() {
        // my_waiting at position 1 with an expiry later than the clock makes it the member's turn,
        // so the button offers to leave the queue.
        LotteryDetailActivity detail = detailWithQueue("{\"waiting_users\":[],\"waiting_count\":1,\"my_waiting\":true,"
                + "\"my_waiting_position\":1,\"my_price_available\":true,\"my_confirm_expire_time\":4102444800000}", "排到您了，请抽赏");

        assertEquals("退出队列", Screens.text(detail, R.id.tv_queue));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_down_timer).getVisibility());
    }

    @Test
    public void aTurnPastItsConfirmTimeFallsBackToJoining() {
        // The same turn, but the expiry is 1000 ms after the epoch and already past. The screen
        // falls back to not queued and shows waiting_count (2) ahead.
        LotteryDetailActivity detail = detailWithQueue("{\"waiting_users\":[],\"waiting_count\":2,\"my_waiting\":true,"
                + "\"my_waiting_position\":1,\"my_price_available\":true,\"my_confirm_expire_time\":1000}",
                "请排队，前面还有2人排队");

        assertEquals("立即排队", Screens.text(detail, R.id.tv_queue));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_down_timer).getVisibility());
    }

    @Test
    public void payingWhileTheAmountFailedAsksToWaitAndPlacesNoOrder() {
        backend.serve("koc/lotterypay");
        // With the amount reply forgotten, the amount request never gets a usable answer.
        backend.forget("xdl.app.cart.settle.amount");
        // the member read the order notice before
        app.getSharedPreferences("sp_lottery", 0).edit().putString("lottery_info", "1").commit();
        // Built like the turn test, plus a queue series the draw can use.
        LotteryDetailActivity detail = detailWithQueue("{\"waiting_users\":[],\"waiting_count\":1,\"my_waiting\":true,\"my_waiting_position\":1,"
                + "\"my_price_available\":true,\"my_confirm_expire_time\":4102444800000,\"my_confirm_queue_series\":\"Q1\"}", "排到您了，请抽赏");
        // The address list loads with the detail. Waiting for it keeps its reply from landing in
        // the middle of the draw.
        Backend.await("the address", () -> backend.params("xdl.app.member.adr.list").size() == 1);
        Backend.awaitReplies();

        Screens.tap(detail.findViewById(R.id.ll_single_draw));
        // orderSheet is called again on each poll because the fragment may not exist yet. The
        // sheet is ready once it lists Alipay and the amount request has gone out.
        Backend.await("the order sheet", () -> orderSheet(detail) != null && RaffleJobsTest.texts(orderSheet(detail)).contains("支付宝")
                && backend.params("xdl.app.cart.settle.amount").size() == 1);
        Backend.awaitReplies();
        Screens.tap(orderSheet(detail).findViewById(R.id.tv_pay));
        Backend.awaitReplies();

        assertEquals("订单金额加载中，请稍后重试", Screens.lastToast());
        // Along with the wait toast, no merge submit may have been sent.
        assertTrue(backend.params("xdl.order.merge.submit").isEmpty());
    }

    /** The ichiban order sheet's content, while it shows. */
    private static View orderSheet(LotteryDetailActivity detail) {
        // The order sheet sits inside a page fragment, so the search goes one level into each top
        // fragment's child fragments.
        for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                // A sheet fragment without a dialog is not showing, so it is passed over.
                if (f instanceof LotteryConfromOrderFragment && ((LotteryConfromOrderFragment) f).getDialog() != null) {
                    // The root view of the pay button is the dialog's content, which callers
                    // search for tv_pay and for texts.
                    return ((LotteryConfromOrderFragment) f).getDialog().findViewById(R.id.tv_pay).getRootView();
                }
            }
        }
        // Null until the sheet appears, which is why callers poll for it.
        return null;
    }
}
