package com.draterio.app.confirmorder;

import static com.draterio.app.confirmorder.testsupport.Screens.layout;
import static com.draterio.app.confirmorder.testsupport.Screens.tap;
import static com.draterio.app.confirmorder.testsupport.Screens.text;
import static com.draterio.app.confirmorder.testsupport.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.draterio.app.confirmorder.coupons.ConfirmCouponsActivity;
import com.draterio.app.confirmorder.order.ConfirmOrderActivity;
import com.draterio.app.confirmorder.payresult.CoPayResultActivity;
import com.draterio.app.confirmorder.shopcart.ui.ShoppingCartActivity;
import com.draterio.app.confirmorder.testsupport.Backend;
import com.draterio.app.confirmorder.testsupport.Members;
import com.draterio.app.confirmorder.testsupport.Screens;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.thirdpay.constant.TpConstant;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The checkout jobs, from the cart's settle button: the confirm-order page shows what the backend
 * settled (address, goods, pay types, the price after the discount), a coupon chosen on the coupon
 * page is settled with the order, submitting places the order
 * and hands it to the pay type chosen; the pay stand-ins answer unpaid, and the pay result page
 * shows the backend's pay status.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {

    @Rule public Backend backend = new Backend();

    private ActivityController<ConfirmOrderActivity> orderScreen;
    private ConfirmOrderActivity order;

    @Before
    public void fromTheCart() {
        Members.loggedIn(10001);
        backend.serve("cart", "checkout");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        LwJumpUtil.startAppShopLogin(host);
        ShoppingCartActivity cart = Screens.opened(host, ShoppingCartActivity.class).get();
        Backend.await("the cart", () -> "结算(1)".equals(text(cart, R.id.tv_action_all)));
        tap(cart.findViewById(R.id.tv_action_all));
        orderScreen = Screens.opened(cart, ConfirmOrderActivity.class);
        order = orderScreen.get();
    }

    @Test
    public void theConfirmOrderPageShowsWhatTheBackendSettled() throws Exception {
        JSONObject settle = new JSONObject(backend.awaitRequest("xdl.app.cart.settleOrderMerge"));
        assertEquals(2, settle.getInt("selected_type")); // the cart's checked goods
        Backend.await("the price after the discount", () -> "¥34.8".equals(text(order, R.id.tv_price)));
        assertEquals("立即支付", text(order, R.id.tv_convert));
        showPayTypes();
        View root = order.getWindow().getDecorView();
        assertTrue(texts(root, R.id.tv_name).contains("张三  13800000002"));
        assertTrue(texts(root, R.id.tv_number).contains("共2件"));
        assertTrue(texts(root, R.id.tv_site).contains("杭州市幸福路1号"));
        assertEquals(Arrays.asList("微信支付", "支付宝"), texts(root, R.id.tv_pay_type_title));
        ViewGroup gifts = root.findViewById(R.id.rv_gift); // the two gifts side by side, as thumbnails
        assertEquals(2, gifts.getChildCount());
        assertTrue(gifts.getChildAt(1).findViewById(R.id.iv_pic).getWidth() > 1);
        ViewGroup goods = root.findViewById(R.id.rv_pic); // the two goods lines side by side, as thumbnails
        assertEquals(2, goods.getChildCount());
        assertTrue(goods.getChildAt(1).findViewById(R.id.im_pic).getWidth() > 1);
        tap(goods.getChildAt(1).findViewById(R.id.im_pic)); // a picture opens the goods list, as the row does
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue("no goods list", list != null && list.isShowing());
        assertEquals("商品清单", text(list.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void theGoodsListMadeAnewAfterThePhoneTurnedCloses() {
        Backend.await("the order", () -> "¥34.8".equals(text(order, R.id.tv_price)));
        showPayTypes();
        ViewGroup goods = order.getWindow().getDecorView().findViewById(R.id.rv_pic);
        tap(goods.getChildAt(1).findViewById(R.id.im_pic));
        Backend.await("the goods list", () -> order.getSupportFragmentManager().findFragmentByTag("OutGoodsBottomFragment") != null);

        // the phone turns: the page is made anew, and with it the list (without the goods the page gave it)
        orderScreen.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(orderScreen.get().getSupportFragmentManager().findFragmentByTag("OutGoodsBottomFragment"));
        // the page made anew asks for the order again: its replies are in before the backend stops
        Backend.await("the order made anew", () -> "¥34.8".equals(text(orderScreen.get(), R.id.tv_price)));
        com.draterio.app.mine.testsupport.Backend.awaitReplies();
    }

    @Test
    public void theTimePickerMadeAnewAfterThePhoneTurnedCloses() {
        Backend.await("the order", () -> "¥34.8".equals(text(order, R.id.tv_price)));
        showPayTypes();
        tap(Screens.all(order.getWindow().getDecorView(), R.id.ll_selete_time).get(0));
        Backend.await("the time picker", () -> order.getSupportFragmentManager().findFragmentByTag("DateSelectBottomFragment") != null);

        // the phone turns: the page is made anew, and with it the picker (without the page's listener for the time)
        orderScreen.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(orderScreen.get().getSupportFragmentManager().findFragmentByTag("DateSelectBottomFragment"));
        Backend.await("the order made anew", () -> "¥34.8".equals(text(orderScreen.get(), R.id.tv_price)));
        com.draterio.app.mine.testsupport.Backend.awaitReplies();
    }

    @Test
    public void aCouponChosenOnTheCouponPageIsSettledWithTheOrder() throws Exception {
        Backend.await("the order", () -> "¥34.8".equals(text(order, R.id.tv_price)));
        showPayTypes();
        View root = order.getWindow().getDecorView();
        tap(Screens.all(root, R.id.ll_coupons).get(0));
        ConfirmCouponsActivity coupons = Screens.opened(order, ConfirmCouponsActivity.class).get();
        assertEquals("可用优惠券", text(coupons, R.id.tv_title));
        View list = coupons.getWindow().getDecorView();
        Backend.await("the coupons", () -> {
            layout(coupons);
            return texts(list, R.id.tv_title).contains("满30减5");
        });

        int settled = backend.params("xdl.app.cart.settle.amount").size();
        tap(Screens.all(list, R.id.tv_type).get(0));
        assertTrue(coupons.isFinishing());
        Backend.await("the order settled again", () -> backend.params("xdl.app.cart.settle.amount").size() > settled);
        JSONObject again = new JSONObject(backend.params("xdl.app.cart.settle.amount").get(settled));
        assertEquals("9001", again.getJSONArray("select_cash_coupons").getJSONObject(0).getString("ticket_id"));
    }

    @Test
    public void submittingHandsTheOrderToWeChatAndTheResultPageShowsItUnpaid() throws Exception {
        Backend.await("the order", () -> "¥34.8".equals(text(order, R.id.tv_price)));
        tap(order.findViewById(R.id.tv_convert));

        JSONObject submit = new JSONObject(backend.awaitRequest("xdl.order.merge.submit"));
        assertEquals("43", submit.getString("pay_type_id")); // WeChat, the default
        assertFalse(submit.getBoolean("is_buy_now"));
        // WeChat is not on this device: the hand-off fails and the result page opens
        CoPayResultActivity result = Screens.opened(order, CoPayResultActivity.class).get();
        assertEquals("T20261214001", result.getIntent().getStringExtra("tmlNumId"));
        assertTrue(order.isFinishing());

        payResultShowsUnpaid(result);
    }

    @Test
    public void choosingAlipayPrepaysAndThePluginsCancelShowsUnpaid() throws Exception {
        Backend.await("the order", () -> "¥34.8".equals(text(order, R.id.tv_price)));
        View root = order.getWindow().getDecorView();
        showPayTypes();
        ViewGroup payTypes = (ViewGroup) Screens.all(root, R.id.ll_pay_types).get(0);
        tap(payTypes.getChildAt(1)); // 支付宝
        tap(order.findViewById(R.id.tv_convert));

        assertEquals("31", new JSONObject(backend.awaitRequest("xdl.order.merge.submit")).getString("pay_type_id"));
        JSONObject prepay = new JSONObject(backend.awaitRequest("xdl.app.pay.prepay"));
        assertEquals("T20261214001", prepay.getString("out_trade_no"));
        assertEquals("31", prepay.getString("plat_type"));
        CoPayResultActivity result = Screens.opened(order, CoPayResultActivity.class).get();
        payResultShowsUnpaid(result);
    }

    @Test
    public void aPayTypeNotOfferedAnyMoreGivesWayToTheOneShownSelected() throws Exception {
        // the last order was paid with UnionPay, which the backend does not offer now
        CoReqParUtils.getInstance().setPayType(order, TpConstant.TP_UNION_TYPE);
        Backend.await("the order", () -> "¥34.8".equals(text(order, R.id.tv_price)));
        showPayTypes();
        tap(order.findViewById(R.id.tv_convert));

        assertEquals("43", new JSONObject(backend.awaitRequest("xdl.order.merge.submit")).getString("pay_type_id")); // WeChat, shown first
    }

    @Test
    public void aRemarkTypedAndDeletedAgainIsNotSubmitted() throws Exception {
        Backend.await("the order", () -> "¥34.8".equals(text(order, R.id.tv_price)));
        showPayTypes();
        EditText remark = (EditText) Screens.all(order.getWindow().getDecorView(), R.id.ed_remark).get(0);
        remark.setText("放门口");
        remark.setText("");
        tap(order.findViewById(R.id.tv_convert));

        JSONObject submit = new JSONObject(backend.awaitRequest("xdl.order.merge.submit"));
        assertEquals("", submit.getJSONArray("merge_order_submit_requests").getJSONObject(0).optString("remark"));
    }

    /** Lays the whole order out at once (its last floor lists the backend's pay types) and waits for them. */
    private void showPayTypes() {
        View root = order.getWindow().getDecorView();
        Backend.await("the pay types", () -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
            return texts(root, R.id.tv_pay_type_title).size() == 2;
        });
    }

    /**
     * The result page's 10 s countdown asks the backend for the pay status every 2 s; unpaid when
     * it runs out, the page shows the failure.
     */
    private void payResultShowsUnpaid(CoPayResultActivity result) throws Exception {
        CountDownTimer countdown = Screens.payResultCountdown(result);
        shadowOf(countdown).invokeTick(10_000);
        assertEquals("T20261214001", new JSONObject(backend.awaitRequest("xdl.app.pay.checkStatus")).getString("order_id"));
        shadowOf(countdown).invokeFinish();
        Backend.await("the failure", () -> "支付失败".equals(text(result, R.id.tv_status)));
        assertEquals("查看订单", text(result, R.id.tv_order));
        assertEquals("返回首页", text(result, R.id.tv_tag));
    }
}
