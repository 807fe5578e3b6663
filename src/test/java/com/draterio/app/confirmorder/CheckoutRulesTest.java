/*
 * Checks the confirm-order page's submit and settle rules under Robolectric against the Backend
 * rule serving the "cart" and "checkout" replies. Each test first overrides the replies it cares
 * about, and then opens the page from the cart. Most tests do this through openFromTheCart, which
 * taps the settle button and waits for the order total. The page is then driven by taps, and the
 * outcome is read from the toast, from the page's views after a forced full-height layout, and
 * from the requests the backend recorded. Tests that leave the page with requests in flight end
 * with awaitReplies, so the backend is not stopped under them.
 */
package com.draterio.app.confirmorder;

import static com.draterio.app.confirmorder.testsupport.Screens.tap;
import static com.draterio.app.confirmorder.testsupport.Screens.text;
import static com.draterio.app.confirmorder.testsupport.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.draterio.app.confirmorder.coupons.ConfirmCouponsActivity;
import com.draterio.app.confirmorder.order.ConfirmOrderActivity;
import com.draterio.app.confirmorder.testsupport.Backend;
import com.draterio.app.confirmorder.testsupport.Members;
import com.draterio.app.confirmorder.testsupport.Screens;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The confirm-order page's rules on submitting: a delivery order needs an address, and an order
 * the backend refuses shows its reason and closes the page without paying.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutRulesTest {

    @Rule public Backend backend = new Backend();

    private FragmentActivity host;

    @Before
    public void loggedIn() {
        Members.loggedIn(10001);
        // each test is a fresh start: no pay list of an earlier order page
        com.draterio.app.confirmorder.utils.CoReqParUtils.getInstance().mOrderPayList = null;
        // Each test overrides single replies from these two sets before opening the page, because
        // the page requests them while opening.
        backend.serve("cart", "checkout");
        host = Robolectric.setupActivity(FragmentActivity.class);
    }

    @Test
    public void aDeliveryOrderWithoutAnAddressIsNotSubmitted() {
        // The settled shop has goods and a total but no adr object, so the page holds no delivery
        // address.
        backend.reply("xdl.app.cart.settleOrderMerge", "{\"code\":0,\"settles\":[{\"code\":0,"
                + "\"shop_cart_item\":{\"shop_id\":\"301\",\"cartitemlist\":[{\"item_num_id\":5001,\"title\":\"潮玩手办\",\"quantity\":2,\"price\":{\"price\":19.9}}]},"
                + "\"total\":{\"all_payment\":39.8},\"cart_shop_of_pick_up_model\":{\"sub_unit_num_id\":\"301\",\"sub_unit_name\":\"城东店\",\"shop_flag\":0}}]}");
        ConfirmOrderActivity order = openFromTheCart();
        tap(order.findViewById(R.id.tv_convert));
        assertEquals("请添加收获地址", ShadowToast.getTextOfLatestToast());
        // An empty submit list proves that the address check stopped the order before any request
        // was made.
        assertTrue(backend.params("xdl.order.merge.submit").isEmpty());
    }

    @Test
    public void anOrderTheBackendRefusesShowsWhyAndClosesThePage() {
        // The refused submit answer has a non-zero code and a message. The page is expected to
        // toast that message and go no further.
        backend.reply("xdl.order.merge.submit", "{\"code\":40012,\"message\":\"商品库存不足\"}");
        ConfirmOrderActivity order = openFromTheCart();
        tap(order.findViewById(R.id.tv_convert));
        Backend.await("the reason", () -> "商品库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(order.isFinishing());
        // No prepay request means the refusal stopped the order before it reached payment.
        assertTrue(backend.params("xdl.app.pay.prepay").isEmpty());
    }

    @Test
    public void aWholeOrderFreightCouponReadsFreeDeliveryOnTheFreightCouponPage() {
        // This overrides only the freight coupon reply: one able freight coupon for shop 301 with
        // qmz 0. Everything else comes from the checkout set.
        backend.reply("xdl.app.order.settle.coupon.multiple.select", "{\"code\":0,\"data\":{\"301\":{\"able_freight_coupons\":"
                + "[{\"qtype\":\"2\",\"qmz\":0,\"qname\":\"整单包邮券\",\"qbarcode\":\"F1\",\"sdate\":\"2026-01-01 00:00:00\",\"edate\":\"2026-12-31 23:59:59\"}]}}}");
        ConfirmOrderActivity order = openFromTheCart();
        View root = order.getWindow().getDecorView();
        // Each poll measures and lays out the decor view at 1080 by 8000. The tall height lets the
        // order's whole list lay out, freight row included, before its text is read.
        Backend.await("the freight coupons", () -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
            return "1张包邮券可用".equals(text(root, R.id.tv_freight));
        });
        tap(root.findViewById(R.id.rl_freight));
        // Tapping the freight row starts the coupon page from the order, so it is looked up with
        // the order as its parent.
        ConfirmCouponsActivity coupons = Screens.opened(order, ConfirmCouponsActivity.class).get();
        assertEquals("可用包邮券", text(coupons, R.id.tv_title));
        Screens.layout(coupons);
        // The id tv_fregiht is used as the layout names it. The first match is the only coupon
        // row, and its parent holds that row's tv_price.
        View row = Screens.all(coupons.getWindow().getDecorView(), R.id.tv_fregiht).get(0);
        // With qmz 0 and a whole-order coupon, the price slot shows a word instead of an amount.
        assertEquals("整单", text((View) row.getParent(), R.id.tv_price));
        assertEquals("包邮", ((TextView) row).getText().toString());
        com.draterio.app.mine.testsupport.Backend.awaitReplies(); // the page's replies are in before the backend stops
    }

    @Test
    public void aFractionalShopDistanceKeepsTheFreeDeliveryAmountShown() {
        // The shop_distance 12.234 is fractional. The test checks that free_freight_amount 59 is
        // still shown, formatted as 59.0 inside the tag text.
        backend.reply("xdl.order.shop.reach.config.query", "{\"code\":0,\"message\":\"获取成功\","
                + "\"data\":{\"id\":4,\"shop_distance\":12.234,\"free_freight_amount\":59,\"freight\":6}}");
        // The totals agree with each other: 39.8 all_fee minus 11 coupon_discount plus 6
        // actual_freight gives 34.8. That is the all_payment openFromTheCart waits to see.
        backend.reply("xdl.app.cart.settle.amount", "{\"code\":0,\"current_cart\":{\"cartitemlist\":[{\"item_num_id\":5001,\"title\":\"潮玩手办\",\"quantity\":2,\"price\":{\"price\":19.9}}]},"
                + "\"total\":{\"all_fee\":39.8,\"coupon_discount\":11,\"freight_fee\":6,\"actual_freight\":6,\"all_payment\":34.8},"
                + "\"cart_shop_of_pick_up_model\":{\"sub_unit_num_id\":\"301\",\"sub_unit_name\":\"城东店\",\"shop_flag\":0}}");
        ConfirmOrderActivity order = openFromTheCart();

        View root = order.getWindow().getDecorView();
        Backend.await("the free delivery amount", () -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
            // texts gathers the text of every tv_tag view, so the tag matches wherever in the list
            // it sits.
            return texts(root, R.id.tv_tag).contains("支付满¥59.0包邮哦～");
        });
        com.draterio.app.mine.testsupport.Backend.awaitReplies(); // the page's replies are in before the backend stops
    }

    @Test
    public void anOrderSettledAgainWithFewerShopsShowsOnlyThose() {
        // shop301 is one settle entry with an address, goods and pick_up_settlement_type true. The
        // merge reply lists it twice. The second copy becomes shop 302 because every "301" in it
        // (shop_id and sub_unit_num_id) and the shop name are replaced.
        String shop301 = "{\"code\":0,\"adr\":{\"receiver\":\"张三\",\"mobile\":\"13800000002\",\"adr\":\"幸福路1号\",\"adr_num_id\":88,\"use_available\":true},"
                + "\"shop_cart_item\":{\"shop_id\":\"301\",\"cartitemlist\":[{\"item_num_id\":5001,\"title\":\"潮玩手办\",\"quantity\":2,\"price\":{\"price\":19.9}}]},"
                + "\"total\":{\"all_payment\":39.8},\"cart_shop_of_pick_up_model\":{\"sub_unit_num_id\":\"301\",\"sub_unit_name\":\"城东店\",\"shop_flag\":0},"
                + "\"pick_up_settlement_type\":true}";
        backend.reply("xdl.app.cart.settleOrderMerge", "{\"code\":0,\"settles\":[" + shop301 + ","
                + shop301.replace("301", "302").replace("城东店", "城西店") + "]}");
        // The page is opened by hand instead of through openFromTheCart, which would also wait for
        // a ¥34.8 price.
        LwJumpUtil.startAppShopLogin(host);
        com.draterio.app.confirmorder.shopcart.ui.ShoppingCartActivity cart =
                Screens.opened(host, com.draterio.app.confirmorder.shopcart.ui.ShoppingCartActivity.class).get();
        Backend.await("the cart", () -> "结算(1)".equals(text(cart, R.id.tv_action_all)));
        tap(cart.findViewById(R.id.tv_action_all));
        ConfirmOrderActivity order = Screens.opened(cart, ConfirmOrderActivity.class).get();
        View root = order.getWindow().getDecorView();
        Backend.await("the two shops", () -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
            // There is one tv_ziti toggle per shop. Two recorded settle.amount requests mean the
            // page has settled both shops.
            return Screens.all(root, R.id.tv_ziti).size() == 2 && backend.params("xdl.app.cart.settle.amount").size() == 2;
        });

        // the first shop is switched to pick-up, and the backend now settles that shop alone
        backend.reply("xdl.app.cart.settleOrderMerge", "{\"code\":0,\"settles\":[" + shop301 + "]}");
        // Taps the pick-up toggle of the first shop, after the merge reply has been narrowed to
        // that shop alone.
        tap(Screens.all(root, R.id.tv_ziti).get(0));
        Backend.await("the one shop", () -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
            // One toggle and a third settle.amount request show that the page settled again and
            // rebuilt itself from the one-shop reply.
            return Screens.all(root, R.id.tv_ziti).size() == 1 && backend.params("xdl.app.cart.settle.amount").size() == 3;
        });
        com.draterio.app.mine.testsupport.Backend.awaitReplies(); // the page's replies are in before the backend stops
    }

    /**
     * Opens the cart from the host, waits for the settle button to show a count of 1, taps it, and
     * waits until the confirm-order page shows ¥34.8. Tests set their reply overrides before
     * calling it, because the page requests them as it opens.
     */
    private ConfirmOrderActivity openFromTheCart() {
        LwJumpUtil.startAppShopLogin(host);
        com.draterio.app.confirmorder.shopcart.ui.ShoppingCartActivity cart =
                Screens.opened(host, com.draterio.app.confirmorder.shopcart.ui.ShoppingCartActivity.class).get();
        Backend.await("the cart", () -> "结算(1)".equals(text(cart, R.id.tv_action_all)));
        tap(cart.findViewById(R.id.tv_action_all));
        ConfirmOrderActivity order = Screens.opened(cart, ConfirmOrderActivity.class).get();
        Backend.await("the order", () -> "¥34.8".equals(text(order, R.id.tv_price)));
        return order;
    }
}
