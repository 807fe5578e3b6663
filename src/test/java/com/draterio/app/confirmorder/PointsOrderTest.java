/*
 * Runs the points exchange from the confirm page to the pay result in one Robolectric test. A
 * member is logged in, the "points" replies are served, and the confirm page is opened from a bare
 * host activity through LwJumpUtil. The test then follows each request the page sends: the buy-now
 * params, the points and goods shown, the dialog text, and the confirm and prepay params. Last, it
 * checks that the order number reaches CoPayResultActivity and that the confirm page finishes.
 */
package com.draterio.app.confirmorder;

import static com.draterio.app.confirmorder.testsupport.Screens.layout;
import static com.draterio.app.confirmorder.testsupport.Screens.tap;
import static com.draterio.app.confirmorder.testsupport.Screens.text;
import static com.draterio.app.confirmorder.testsupport.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.draterio.app.confirmorder.order.IntegralConfirmOrderActivity;
import com.draterio.app.confirmorder.payresult.CoPayResultActivity;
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

/**
 * The points order job: the goods page's redeem popup opens the points confirm page
 * (LwJumpUtil.startIntegralConfirmOrder, CC confirmOrder/integralConfirmOrderActivity), which shows
 * the backend's buy-now answer; confirming the exchange places the points order, and an order with
 * nothing left to pay goes to the pay result page.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsOrderTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void exchangingPointsPlacesThePointsOrder() throws Exception {
        Members.loggedIn(10001);
        // Copies the reply files of confirmorder/points before the page opens, so its first
        // requests find answers.
        backend.serve("points");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // as goodsdetails' RedeemIntegralPopup sends it
        LwJumpUtil.startIntegralConfirmOrder(host, "{\"quantity\":\"1\",\"item_num_id\":\"6001\","
                + "\"mGoodsType\":\"integral_ordinary\",\"point_exchange_id\":\"PX9\"}");
        // Screens.opened waits until the host has started an activity, checks that it is this
        // class, and builds and sets it up with that intent.
        IntegralConfirmOrderActivity order = Screens.opened(host, IntegralConfirmOrderActivity.class).get();

        JSONObject buy = new JSONObject(backend.awaitRequest("gb.mall.order.order.now.buy"));
        assertEquals("110", buy.getString("so_sign"));
        assertEquals("6001", buy.getString("item_num_id"));
        // The price comes from an asynchronous reply, so the test runs the main looper until it is
        // shown rather than asserting at once.
        Backend.await("the points", () -> "500积分".equals(text(order, R.id.tv_price)));
        // List rows are bound only after a 1080x1920 layout pass, so goods_title views exist only
        // after this.
        layout(order);
        View root = order.getWindow().getDecorView();
        Backend.await("the goods", () -> texts(root, R.id.goods_title).contains("积分兑换公仔"));

        // tap first idles the looper for 1100 ms so the app's double-tap guard does not swallow
        // the click.
        tap(order.findViewById(R.id.tv_convert));
        Backend.await("the question", () -> text(order, R.id.tv_content) != null);
        assertEquals("本次兑换需消耗500.0积分", text(order, R.id.tv_content));
        tap(order.getWindow().getDecorView().findViewById(R.id.tv_confirm));

        JSONObject confirm = new JSONObject(backend.awaitRequest("xdl.app.order.pointOrder.confirm"));
        assertEquals("PX9", confirm.getString("point_exchange_id"));
        assertEquals(66, confirm.getInt("adr_num_id"));
        // The prepay out_trade_no must match the order number passed later to the pay result page
        // as tmlNumId.
        assertEquals("P20261214001", new JSONObject(backend.awaitRequest("xdl.app.pay.prepay")).getString("out_trade_no"));
        CoPayResultActivity result = Screens.opened(order, CoPayResultActivity.class).get();
        assertEquals("P20261214001", result.getIntent().getStringExtra("tmlNumId"));
        assertTrue(order.isFinishing());
    }
}
