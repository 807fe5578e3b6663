/*
 * Drives the cart screen in Robolectric, opening it the way the app does and running the main
 * looper until the backend replies are handled. Edits are made by tapping row views. Before each
 * edit the cart.list reply is rewritten with cartWith, so the reload that follows the edit shows
 * the new state. The test then checks both the params the app sent and what it shows. Other tests
 * cover a pull-down refresh, adding from a home goods card, quantities that are not numbers, and
 * retrying a failed recommendation page.
 */
package com.draterio.app.confirmorder;

import static com.draterio.app.confirmorder.testsupport.Screens.all;
import static com.draterio.app.confirmorder.testsupport.Screens.layout;
import static com.draterio.app.confirmorder.testsupport.Screens.tap;
import static com.draterio.app.confirmorder.testsupport.Screens.text;
import static com.draterio.app.confirmorder.testsupport.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.draterio.app.confirmorder.shopcart.ui.ShoppingCartActivity;
import com.draterio.app.confirmorder.testsupport.Backend;
import com.draterio.app.confirmorder.testsupport.Members;
import com.draterio.app.confirmorder.testsupport.Screens;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.combines.request.HmShopRqt;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The shopping cart jobs: a goods card's cart button adds to the cart; the cart opens the way the goods pages and the mine tab open it
 * (LwJumpUtil.startAppShopLogin, CC confirmOrder/shoppingCartActivity), lists the backend's cart,
 * and each edit goes to the backend and reloads the cart from its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    /**
     * Each test gets its own reply server and data folder; reply() overwrites the file that
     * serve() copied for that method.
     */
    @Rule public Backend backend = new Backend();

    /**
     * Caller activity for the jumps, created anew before each test.
     */
    private FragmentActivity host;

    @Before
    public void loggedIn() {
        // Login state outlives a test, so each test starts logged in as member 10001.
        Members.loggedIn(10001);
        host = Robolectric.setupActivity(FragmentActivity.class);
    }

    @Test
    public void theCartListsTheGoodsAndEachEditGoesToTheBackend() throws Exception {
        backend.serve("cart");
        LwJumpUtil.startAppShopLogin(host);
        ShoppingCartActivity cart = Screens.opened(host, ShoppingCartActivity.class).get();
        View root = cart.getWindow().getDecorView();

        // The totals are set once the first cart reply is handled, and the assertions below depend
        // on that.
        Backend.await("the totals", () -> "¥39.8".equals(text(cart, R.id.tv_total_pay)));
        assertEquals("¥5", text(cart, R.id.tv_total_discount));
        assertEquals("结算(1)", text(cart, R.id.tv_action_all));
        // Rows are bound only after a layout pass, so the per-row views are read after this.
        layout(cart);
        assertEquals(Arrays.asList("城东店"), texts(root, R.id.shop_name));
        assertEquals(Arrays.asList("潮玩手办", "盲盒挂件"), texts(root, R.id.tv_goods_name));
        assertEquals(Arrays.asList("¥19.90", "¥20"), texts(root, R.id.tv_goods_price));
        assertEquals(Arrays.asList("2", "1"), texts(root, R.id.et_number));

        // one more of the first goods: the backend changes the quantity, the cart shows its new list
        backend.reply("xdl.app.cart.list", cartWith(3, false, 59.7, 1));
        // Taps the plus of row 0: its shown quantity is 2, so the app should send 3 for cart c1.
        tap(all(root, R.id.ll_add).get(0));
        JSONObject changed = new JSONObject(backend.awaitRequest("xdl.app.cart.changeQuantity"));
        assertEquals("c1", changed.getString("cart_id"));
        assertEquals(3, changed.getInt("quantity"));
        // The reply written before the tap has a total of 59.7, so the reload after the change
        // shows ¥59.7.
        Backend.await("the new total", () -> "¥59.7".equals(text(cart, R.id.tv_total_pay)));

        // ticking the second goods
        backend.reply("xdl.app.cart.list", cartWith(3, true, 79.7, 2));
        // Lays out again so that all() finds the rows bound from the reloaded list.
        layout(cart);
        tap(all(root, R.id.cb_select_container).get(2)); // 0 is the shop's, 1 and 2 its goods
        // The reply written above already marks c2 checked with a count of 2, so once the reload
        // is handled the label reads 结算(2).
        JSONObject checked = new JSONObject(backend.awaitRequest("xdl.app.cart.check"));
        assertEquals("c2", checked.getString("cart_id"));
        assertTrue(checked.getBoolean("checked"));
        Backend.await("the checked count", () -> "结算(2)".equals(text(cart, R.id.tv_action_all)));

        // deleting what is ticked, after the question
        tap(cart.findViewById(R.id.tv_action_edit));
        // In edit mode the same bottom button deletes the ticked goods, and its label counts them.
        assertEquals("删除已选(2)", text(cart, R.id.tv_action_all));
        tap(cart.findViewById(R.id.tv_action_all));
        // The delete asks first; ShadowDialog returns the dialog that was shown last.
        Dialog ask = ShadowDialog.getLatestDialog();
        // The empty cart reply is written before confirming, so the reload after the delete shows
        // no goods.
        backend.reply("xdl.app.cart.list", "{\"code\":0,\"data\":[]}");
        // button() finds the dialog's confirm view by its text.
        tap(button(ask.getWindow().getDecorView(), "确定"));
        JSONObject deleted = new JSONObject(backend.awaitRequest("xdl.app.cart.del"));
        // Both ticked ids go in one request as a JSON array, in list order.
        assertEquals("[\"c1\",\"c2\"]", deleted.getJSONArray("cart_ids").toString());
        // With an empty cart the bottom bar is gone, and the label returns to 结算 with no count.
        Backend.await("the empty cart", () -> cart.findViewById(R.id.action_bottom_container).getVisibility() == View.GONE);
        assertEquals("结算", text(cart, R.id.tv_action_all));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    public void aPullDownOnTheCartAsksForTheCartAgain() {
        backend.serve("cart");
        LwJumpUtil.startAppShopLogin(host);
        ShoppingCartActivity cart = Screens.opened(host, ShoppingCartActivity.class).get();
        Backend.await("the totals", () -> "¥39.8".equals(text(cart, R.id.tv_total_pay)));
        // Counts the list requests made so far; the refresh is seen once this count grows.
        int asked = backend.params("xdl.app.cart.list").size();

        // a finger pulls the cart down from the top of its list
        View list = cart.findViewById(R.id.rv);
        // The list's on-screen rectangle gives a start point 10 px below its top edge.
        android.graphics.Rect seen = new android.graphics.Rect();
        list.getGlobalVisibleRect(seen);
        // Drags 900 px downward from the top of the list, using the recommend module's drag
        // helper.
        com.draterio.app.recommend.testsupport.Screens.drag(list, seen.centerX(), seen.top + 10, seen.top + 910);
        Backend.await("the cart asked for again", () -> backend.params("xdl.app.cart.list").size() > asked);
    }

    @Test
    public void aHomeGoodsCardsCartButtonAddsTheGoodsToTheCart() throws Exception {
        backend.serve("cart");
        // The add reply has code 0 and an empty message, so the toast text checked below comes
        // from the app itself.
        backend.reply("xdl.app.cart.add", "{\"code\":0,\"message\":\"\"}");
        HmGoodsInfo goods = new HmGoodsInfo();
        goods.item_num_id = "5001";
        goods.default_item_num_id = "5001";
        goods.style_store = "8";
        // as the home page's goods cards do on their cart button
        assertTrue(HmShopRqt.isFulfill(host, goods));
        // Sends the add request the way a home goods card's cart button does; the test expects
        // quantity 1.
        HmShopRqt.addShop(host, goods);

        JSONObject added = new JSONObject(backend.awaitRequest("xdl.app.cart.add"));
        assertEquals("5001", added.getString("item_num_id"));
        assertEquals("1", added.getString("quantity"));
        Backend.await("the toast", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Opening the cart afterwards shows the served cart, which lists the added goods by title.
        LwJumpUtil.startAppShopLogin(host);
        ShoppingCartActivity cart = Screens.opened(host, ShoppingCartActivity.class).get();
        Backend.await("the cart", () -> "¥39.8".equals(text(cart, R.id.tv_total_pay)));
        layout(cart);
        assertTrue(texts(cart.getWindow().getDecorView(), R.id.tv_goods_name).contains("潮玩手办"));
    }

    /**
     * Builds a cart.list reply for one shop. Goods c1 costs 19.9, has the given quantity and is
     * always checked; goods c2 costs 20 and is checked as asked. The total and count pass through
     * unchanged, and all_checked is true only when count is 2. For example, cartWith(3, true,
     * 79.7, 2) gives c1 a quantity of 3, marks c2 checked, sets the total to 79.7 and makes
     * all_checked true.
     */
    private static String cartWith(int quantity, boolean secondChecked, double total, int count) {
        return "{\"code\":0,\"data\":[{\"shop_id\":\"301\",\"shop_name\":\"城东店\",\"items\":["
                + "{\"cart_id\":\"c1\",\"item_num_id\":\"5001\",\"quantity\":" + quantity + ",\"title\":\"潮玩手办\",\"checked\":true,\"price\":{\"price\":19.9}},"
                + "{\"cart_id\":\"c2\",\"item_num_id\":\"5002\",\"quantity\":1,\"title\":\"盲盒挂件\",\"checked\":" + secondChecked + ",\"price\":{\"price\":20}}]}],"
                + "\"total\":{\"total_amount\":" + total + ",\"item_count\":" + count + ",\"all_checked\":" + (count == 2) + "}}";
    }

    /**
     * Depth-first search, in child order, for the first TextView whose text equals the word, or
     * null if there is none. contentEquals compares against the CharSequence, so styled text also
     * matches.
     */
    private static View button(View root, String word) {
        if (root instanceof TextView && word.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aQuantityThatIsNoNumberTakesNoStep() {
        backend.serve("cart");
        LwJumpUtil.startAppShopLogin(host);
        ShoppingCartActivity cart = Screens.opened(host, ShoppingCartActivity.class).get();
        View root = cart.getWindow().getDecorView();
        Backend.await("the totals", () -> "¥39.8".equals(text(cart, R.id.tv_total_pay)));
        layout(cart);

        // the field emptied, then a number too long for a quantity: + and - leave the cart as it is
        TextView number = (TextView) all(root, R.id.et_number).get(0);
        // With an empty field there is no quantity to step from, so the plus must send nothing.
        number.setText("");
        tap(all(root, R.id.ll_add).get(0));
        // 99999999999 is above Integer.MAX_VALUE (2147483647), so it cannot be read as an int
        // quantity.
        number.setText("99999999999");
        tap(all(root, R.id.ll_less).get(0));
        // Neither tap may have sent a quantity change to the backend.
        assertTrue(backend.params("xdl.app.cart.changeQuantity").isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window a finger's drag lays out
    public void aPageOfRecommendationsThatFailedIsAskedForAgain() throws Exception {
        backend.serve("cart");
        backend.reply("xdl.app.goods.style.search", "{\"code\":0,\"end\":0,\"sequence_id\":\"\",\"lists\":[]}");
        LwJumpUtil.startAppShopLogin(host);
        ShoppingCartActivity cart = Screens.opened(host, ShoppingCartActivity.class).get();
        Backend.await("the totals", () -> "¥39.8".equals(text(cart, R.id.tv_total_pay)));
        // Lays out on each poll, because the recommend title is a list row that exists only after
        // a layout pass.
        Backend.await("the first page", () -> {
            layout(cart);
            View title = cart.findViewById(R.id.recommend);
            return title != null && title.getVisibility() == View.VISIBLE;
        });
        // Number of search requests before the pulls; the retry shows up when this grows.
        int asked = backend.params("xdl.app.goods.style.search").size();
        ViewGroup refresh = cart.findViewById(R.id.refresh_layout);
        TextView footer = null;
        // Finds the refresh layout's footer by its idle text; if several children match, the last
        // one wins.
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof TextView
                    && "上拉加载更多".contentEquals(((TextView) refresh.getChildAt(i)).getText())) {
                footer = (TextView) refresh.getChildAt(i);
            }
        }
        // Copied to an effectively final local so that the lambda below can read it.
        TextView loadMore = footer;
        View list = cart.findViewById(R.id.rv);
        android.graphics.Rect seen = new android.graphics.Rect();
        list.getGlobalVisibleRect(seen);

        // a finger pulls the list up from its end while the network is down: the load-more ends
        String gateway = System.getProperty("draterio.gateway");
        // Points requests at port 1 on localhost, so the load-more made during the drag does not
        // reach the rule's server.
        System.setProperty("draterio.gateway", "http://127.0.0.1:1");
        // Drags 900 px upward from 10 px above the list's bottom, pulling for the next page.
        com.draterio.app.recommend.testsupport.Screens.drag(list, seen.centerX(), seen.bottom - 10, seen.bottom - 910);
        // Restored right after the drag, so that only that request went to the unreachable address
        // and the retry reaches the server.
        System.setProperty("draterio.gateway", gateway);
        // Once the request has failed, the footer shows its idle text again.
        Backend.await("the load-more ended", () -> "上拉加载更多".contentEquals(loadMore.getText()));

        // pulled again, the same page is asked for
        com.draterio.app.recommend.testsupport.Screens.drag(list, seen.centerX(), seen.bottom - 10, seen.bottom - 910);
        Backend.await("the page asked for again", () -> backend.params("xdl.app.goods.style.search").size() > asked);
        // The retry still asks for page 2, so the failed page was not counted as loaded.
        assertEquals(2, new JSONObject(backend.awaitRequest("xdl.app.goods.style.search")).getInt("page_no"));
    }
}
