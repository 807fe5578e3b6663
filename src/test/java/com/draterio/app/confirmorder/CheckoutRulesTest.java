package com.draterio.app.confirmorder;

import static com.draterio.app.confirmorder.testsupport.Screens.tap;
import static com.draterio.app.confirmorder.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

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
        backend.serve("cart", "checkout");
        host = Robolectric.setupActivity(FragmentActivity.class);
    }

    @Test
    public void aDeliveryOrderWithoutAnAddressIsNotSubmitted() {
        backend.reply("xdl.app.cart.settleOrderMerge", "{\"code\":0,\"settles\":[{\"code\":0,"
                + "\"shop_cart_item\":{\"shop_id\":\"301\",\"cartitemlist\":[{\"item_num_id\":5001,\"title\":\"潮玩手办\",\"quantity\":2,\"price\":{\"price\":19.9}}]},"
                + "\"total\":{\"all_payment\":39.8},\"cart_shop_of_pick_up_model\":{\"sub_unit_num_id\":\"301\",\"sub_unit_name\":\"城东店\",\"shop_flag\":0}}]}");
        ConfirmOrderActivity order = openFromTheCart();
        tap(order.findViewById(R.id.tv_convert));
        assertEquals("请添加收获地址", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.params("xdl.order.merge.submit").isEmpty());
    }

    @Test
    public void anOrderTheBackendRefusesShowsWhyAndClosesThePage() {
        backend.reply("xdl.order.merge.submit", "{\"code\":40012,\"message\":\"商品库存不足\"}");
        ConfirmOrderActivity order = openFromTheCart();
        tap(order.findViewById(R.id.tv_convert));
        Backend.await("the reason", () -> "商品库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(order.isFinishing());
        assertTrue(backend.params("xdl.app.pay.prepay").isEmpty());
    }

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
