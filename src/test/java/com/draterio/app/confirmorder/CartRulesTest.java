/*
 * Drives the shopping cart page under Robolectric against the Backend rule, with a cart whose only
 * line is unticked and at quantity 1. Setup logs a member in, serves the "cart" replies with the
 * list answer replaced, opens the cart from a bare host activity, waits for the settle button to
 * show a zero count, and then lays the page out. Each test taps one control and checks the latest
 * toast, whether another activity was started, and which backend requests were recorded.
 */
package com.draterio.app.confirmorder;

import static com.draterio.app.confirmorder.testsupport.Screens.all;
import static com.draterio.app.confirmorder.testsupport.Screens.layout;
import static com.draterio.app.confirmorder.testsupport.Screens.tap;
import static com.draterio.app.confirmorder.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.draterio.app.confirmorder.shopcart.ui.ShoppingCartActivity;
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
 * The cart's rules: nothing ticked settles nothing, a quantity stops at one, and an edit the
 * backend refuses shows its reason and the cart is read again.
 */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

    /**
     * The single line has checked false and quantity 1, and the total has item_count 0. This is
     * why the settle button shows a zero count and why the minus button is already at its floor.
     */
    private static final String ONE_UNCHECKED = "{\"code\":0,\"data\":[{\"shop_id\":\"301\",\"shop_name\":\"城东店\",\"items\":["
            + "{\"cart_id\":\"c1\",\"item_num_id\":\"5001\",\"quantity\":1,\"title\":\"潮玩手办\",\"checked\":false,\"price\":{\"price\":19.9}}]}],"
            + "\"total\":{\"total_amount\":0,\"item_count\":0,\"all_checked\":false}}";

    /**
     * JUnit builds a new test object for each test method, so each test gets its own Backend with
     * its own recorded requests.
     */
    @Rule public Backend backend = new Backend();

    private ShoppingCartActivity cart;

    @Before
    public void openTheCart() {
        Members.loggedIn(10001);
        backend.serve("cart");
        // The cart list answer is replaced by ONE_UNCHECKED, so the page reads one unticked line
        // rather than the served cart.
        backend.reply("xdl.app.cart.list", ONE_UNCHECKED);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        LwJumpUtil.startAppShopLogin(host);
        cart = Screens.opened(host, ShoppingCartActivity.class).get();
        // The list arrives asynchronously, so this polls until the settle label carries the count
        // 0. Checks made earlier would see a page with no rows yet.
        Backend.await("the cart", () -> "结算(0)".equals(text(cart, R.id.tv_action_all)));
        // Lays the page out so the list's rows exist before a test looks up their controls by id.
        layout(cart);
    }

    @Test
    public void withNothingTickedTheCartSettlesNothing() {
        tap(cart.findViewById(R.id.tv_action_all));
        assertEquals("您还没有选择商品哦", ShadowToast.getTextOfLatestToast());
        // No started activity means the tap did not move on to the confirm-order page.
        assertNull(shadowOf(cart).peekNextStartedActivity());
    }

    @Test
    public void aQuantityStopsAtOne() {
        // all collects every matching view under the decor view, and index 0 is the minus button
        // of the only row.
        tap(all(cart.getWindow().getDecorView(), R.id.ll_less).get(0));
        assertEquals("不能再少啦", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(cart, R.id.et_number));
        // No recorded change request shows the refusal happened on the page itself.
        assertTrue(backend.params("xdl.app.cart.changeQuantity").isEmpty());
    }

    @Test
    public void anEditTheBackendRefusesShowsWhyAndTheCartIsReadAgain() {
        backend.reply("xdl.app.cart.changeQuantity", "{\"code\":30001,\"message\":\"库存不足\"}");
        tap(all(cart.getWindow().getDecorView(), R.id.ll_add).get(0));
        Backend.await("the reason", () -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // openTheCart caused the first list request, so a count of 2 means the refused edit
        // triggered exactly one more read.
        Backend.await("the cart read again", () -> backend.params("xdl.app.cart.list").size() == 2);
    }
}
