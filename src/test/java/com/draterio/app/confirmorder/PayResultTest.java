package com.draterio.app.confirmorder;

import static com.draterio.app.confirmorder.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.draterio.app.confirmorder.bean.CoCartBean;
import com.draterio.app.confirmorder.dialog.PaySuccessDialog;
import com.draterio.app.confirmorder.dialog.PaySuccessEggDialog;
import com.draterio.app.confirmorder.payresult.CoPayResultActivity;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.confirmorder.testsupport.Backend;
import com.draterio.app.confirmorder.testsupport.Members;
import com.draterio.app.confirmorder.testsupport.Screens;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The pay result job: other parts open the result page of an order through CC confirmOrder/payResult
 * (LwJumpUtil.startPayOrderResultActivity); it asks the backend for the order's pay status and shows
 * it; a paid order of goods then offers the post-pay golden egg draw (CC confirmOrder/PaySuccessDialog).
 * (The unpaid outcome, as the pay stand-ins leave every order, is in ConfirmOrderTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void anOrderTheBackendReportsPaidShowsPaid() throws Exception {
        Members.loggedIn(10001);
        backend.serve("paid");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        LwJumpUtil.startPayOrderResultActivity(host, "T77");
        CoPayResultActivity result = Screens.opened(host, CoPayResultActivity.class).get();
        shadowOf(Screens.payResultCountdown(result)).invokeTick(10_000); // its first poll

        assertEquals("T77", new JSONObject(backend.awaitRequest("xdl.app.pay.checkStatus")).getString("order_id"));
        Backend.await("the paid status", () -> "支付成功".equals(text(result, R.id.tv_status)));
        assertEquals(View.GONE, result.findViewById(R.id.tv_content).getVisibility());
        assertEquals("查看订单", text(result, R.id.tv_order));
        assertEquals("返回首页", text(result, R.id.tv_tag));
        // a paid order then looks for its raffle
        backend.awaitRequest("xdl.app.raffle.ticket.check");
    }

    @Test
    public void aPaidOrderOfGoodsOffersTheGoldenEggDraw() throws Exception {
        Members.loggedIn(10001);
        backend.serve("paid", "egg");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CoCartBean goods = new CoCartBean();
        goods.item_num_id = 5001;
        // as the confirm-order page opens it once the order is handed to the pay app
        CoUtils.openPayResultOrdinary(host, 0, "T88", java.util.Collections.singletonList(goods), false, false, "");
        CoPayResultActivity result = Screens.opened(host, CoPayResultActivity.class).get();
        shadowOf(Screens.payResultCountdown(result)).invokeTick(10_000); // its first poll

        Backend.await("the paid status", () -> "支付成功".equals(text(result, R.id.tv_status)));
        // the paid goods are checked for activities, then the member's order amount for the egg
        assertEquals("[\"5001\"]", new JSONObject(backend.awaitRequest(
                "cn.exdl.activity.service.ActivityService.queryGoodsNewestActivityInfo")).getJSONArray("goods_id_list").toString());
        String amount = "com.xdl.cn.appservice.AppTaskService.collectUserOrderAmount";
        Backend.await("the egg check", () -> backend.params(amount).size() == 2);
        assertEquals("T88", new JSONObject(backend.params(amount).get(1)).getString("tml_num_id"));
        Backend.await("the egg", () -> result.getSupportFragmentManager().findFragmentByTag("paySuccess") instanceof PaySuccessEggDialog);
        PaySuccessEggDialog egg = (PaySuccessEggDialog) result.getSupportFragmentManager().findFragmentByTag("paySuccess");
        assertEquals("累计消费3元，即可免费抽奖1次哦！", text(egg.getDialog().getWindow().getDecorView(), R.id.tv_value));
    }

    @Test
    public void aClosedPrizeDrawStopsItsCountdown() throws Exception {
        PaySuccessDialog draw = prizeDraw(paidOrderOfPrizeGoods());
        View window = draw.getDialog().getWindow().getDecorView();
        // the close button comes after six seconds of the countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, window.findViewById(R.id.close).getVisibility());
        TextView seconds = window.findViewById(R.id.tv_sec);

        Screens.tap(window.findViewById(R.id.close));
        String shown = seconds.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, seconds.getText().toString());
    }

    @Test
    public void aClaimAnsweredWhileThePageIsStoppedClosesTheDraw() throws Exception {
        ActivityController<CoPayResultActivity> page = paidOrderOfPrizeGoods();
        PaySuccessDialog draw = prizeDraw(page);
        String claim = "cn.exdl.activity.service.ActivityBoxGroupService.receiveAllScratchCard";
        backend.reply(claim, "{\"code\":0,\"message\":\"\"}");
        backend.hold(claim);

        Screens.tap(draw.getDialog().getWindow().getDecorView().findViewById(R.id.get_now));
        backend.awaitRequest(claim);
        // the member leaves the app before the claim is answered
        page.pause().stop();
        backend.release(claim);
        Backend.await("the draw to close", () -> page.get().getSupportFragmentManager().findFragmentByTag("paySuccess") == null);
    }

    /** The result page of a paid order whose goods are in a prize activity (A1). */
    private ActivityController<CoPayResultActivity> paidOrderOfPrizeGoods() {
        Members.loggedIn(10001);
        backend.serve("paid", "egg");
        backend.reply("cn.exdl.activity.service.ActivityService.queryGoodsNewestActivityInfo",
                "{\"code\":0,\"data\":{\"listEligibleBuy\":[{\"name\":\"盲盒\",\"img\":\"\",\"price\":\"9.9\"}],\"code\":\"A1\"}}");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CoCartBean goods = new CoCartBean();
        goods.item_num_id = 5001;
        CoUtils.openPayResultOrdinary(host, 0, "T99", java.util.Collections.singletonList(goods), false, false, "");
        ActivityController<CoPayResultActivity> page = Screens.opened(host, CoPayResultActivity.class);
        shadowOf(Screens.payResultCountdown(page.get())).invokeTick(10_000); // its first poll
        return page;
    }

    /** The post-pay prize draw the page offers. */
    private static PaySuccessDialog prizeDraw(ActivityController<CoPayResultActivity> page) {
        Backend.await("the prize draw", () -> page.get().getSupportFragmentManager().findFragmentByTag("paySuccess") instanceof PaySuccessDialog);
        return (PaySuccessDialog) page.get().getSupportFragmentManager().findFragmentByTag("paySuccess");
    }
}
