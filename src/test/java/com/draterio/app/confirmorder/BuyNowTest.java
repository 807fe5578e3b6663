/*
 * Robolectric test of buying one item now. From a bare page, LwJumpUtil opens the bottom
 * confirm-order sheet, and the test checks the buy-now request that the sheet sends. It waits for
 * the sheet fragment by its tag, then checks the pay button's price and the name lines of every
 * list floor, scrolling each one into view. Tapping pay must send a merge submit marked as buy-now
 * and open the pay result page with the order number. The Backend here is the confirmorder
 * test-support one, whose awaitRequest waits for a method's request and returns its parameters.
 */
package com.draterio.app.confirmorder;

import static com.draterio.app.confirmorder.testsupport.Screens.tap;
import static com.draterio.app.confirmorder.testsupport.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
 * Buying one goods item now, as the goods page's spec popup does (LwJumpUtil.startBottomConfirmOrderLogin,
 * CC confirmOrder/ConfirmOrderBottomFragment): the confirm-order sheet shows the backend's buy-now
 * answer, and paying places the order and opens the pay result page.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyNowTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void buyingNowShowsTheOrderSheetAndPaysFromIt() throws Exception {
        Members.loggedIn(10001);
        backend.serve("checkout", "buynow");
        AppCompatActivity goodsPage = Robolectric.setupActivity(AppCompatActivity.class);
        // The JSON argument describes the item, and its item_num_id and quantity must come back in
        // the buy-now request.
        LwJumpUtil.startBottomConfirmOrderLogin(goodsPage, "{\"item_num_id\":\"5001\",\"style_num_id\":71,"
                + "\"quantity\":\"1\",\"sub_unit_num_id\":\"301\",\"shop_stock\":\"0\",\"source_page\":\"0\"}");

        JSONObject buy = new JSONObject(backend.awaitRequest("gb.mall.order.order.now.buy"));
        assertEquals("5001", buy.getString("item_num_id"));
        assertEquals("1", buy.getString("quantity"));
        View sheet = sheet(goodsPage);
        // The pay button shows the price from the buy-now answer, and the test polls until the
        // text matches exactly.
        Backend.await("the price", () -> "立即支付¥19.9".equals(((TextView) sheet.findViewById(R.id.tv_go_pay)).getText().toString()));
        Backend.await("the goods", () -> namesThroughout(sheet).contains("潮玩手办"));
        // The receiver line joins name and phone with two spaces in one tv_name view.
        assertTrue(namesThroughout(sheet).contains("张三  13800000002"));

        tap(sheet.findViewById(R.id.tv_go_pay));
        JSONObject submit = new JSONObject(backend.awaitRequest("xdl.order.merge.submit"));
        // The submit is flagged as a buy-now order.
        assertTrue(submit.getBoolean("is_buy_now"));
        CoPayResultActivity result = Screens.opened(goodsPage, CoPayResultActivity.class).get();
        // The pay result page gets the order number in its tmlNumId extra.
        assertEquals("T20261214002", result.getIntent().getStringExtra("tmlNumId"));
    }

    private static View sheet(AppCompatActivity page) {
        // The sheet is found only by its fragment tag, so the wait ends once that fragment has
        // been added.
        Backend.await("the sheet", () -> page.getSupportFragmentManager().findFragmentByTag("ConfirmOrderBottomFragment") != null);
        androidx.fragment.app.DialogFragment fragment = (androidx.fragment.app.DialogFragment)
                page.getSupportFragmentManager().findFragmentByTag("ConfirmOrderBottomFragment");
        // The dialog and its list are created after the fragment is added, so the test waits for
        // both before using the window.
        Backend.await("the sheet's view", () -> fragment.getDialog() != null && fragment.getDialog().findViewById(R.id.rv_view) != null);
        return fragment.getDialog().getWindow().getDecorView();
    }

    /** The texts of the name views of every floor, scrolling the sheet's list through them. */
    private static java.util.Set<String> namesThroughout(View sheet) {
        // The linked set drops names that show up at more than one scroll position and keeps them
        // in first-seen order.
        java.util.Set<String> names = new java.util.LinkedHashSet<>();
        androidx.recyclerview.widget.RecyclerView list = sheet.findViewById(R.id.rv_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView binds only the rows it lays out, so each position is scrolled into
            // place and laid out before its tv_name texts are read.
            list.scrollToPosition(i);
            layout(sheet);
            names.addAll(texts(sheet, R.id.tv_name));
        }
        return names;
    }

    private static void layout(View view) {
        // Measuring at exactly 1080x1920 and laying out at that size gives the sheet a full
        // phone-sized window to place its rows in.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
