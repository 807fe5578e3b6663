/*
 * Opens the box record screen through LwBoxOrderUtil and follows it under Robolectric with a
 * canned backend. The first test switches to the shipped tab and waits for its two rows. For each
 * row it serves that order's reply, taps the row, waits for the detail's goods and logistics text,
 * checks that the detail request named the order, then backs out. The second test opens the
 * records with no active network, restores the network, taps reload on the receive tab and waits
 * for two orders. Two helpers search the view tree by text.
 */
package com.draterio.app.boxorder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draterio.app.boxorder.order.BoxOrderInfoAvy;
import com.draterio.app.boxorder.record.BoxRecordAvy;
import com.draterio.app.boxorder.record.receipt.BoxReceiptFrg;
import com.draterio.app.boxorder.record.receive.BoxReceiveFrg;
import com.draterio.app.lib.widget.util.LwBoxOrderUtil;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The box order detail, opened as the app opens it: the box record page (mineComponent's
 * BoxRecordAvy), its shipped tab, a tap on an order's row; each page's back row closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
public class BoxOrderDetailTest {

    /**
     * The service method whose recorded parameters show which order each detail page asked for.
     */
    private static final String DETAIL = "cn.exdl.order.service.CancelOrderRelationService.getUsrOrderDetail";

    @Rule public Backend backend = new Backend();

    @Test
    public void eachShippedBoxOrderShowsItsGoodsAndLogistics() {
        Members.loggedIn(10001, "小明", "13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // The record reply is served before the screen opens, so it is in place for the screen's
        // requests.
        backend.serve("boxorder/shipped/record");
        LwBoxOrderUtil.startBoxRecordAvy(host);
        BoxRecordAvy records = Screens.opened(host, BoxRecordAvy.class).get();
        ((ViewPager) records.findViewById(R.id.vp_record)).setCurrentItem(1);
        // The tab's view and its rows appear asynchronously, so both are polled for. A holder at
        // position 1 means the second order has been laid out.
        Backend.await("the shipped tab", () -> shippedList(records) != null);
        RecyclerView shipped = shippedList(records);
        Backend.await("the two shipped orders", () -> shipped.findViewHolderForAdapterPosition(1) != null);

        // Each entry holds the order number, goods name, courier name and tracking number, in list
        // order. The number also names the reply file and is the expected parent_tml_num_id.
        String[][] orders = {{"9101", "月光兔公仔", "顺丰速运", "SF1001"}, {"9102", "星空熊挂件", "中通快递", "ZT2002"}};
        for (int i = 0; i < orders.length; i++) {
            String[] order = orders[i];
            // This order's reply is served before its row is tapped, so the detail page that opens
            // gets this order's data.
            backend.serve("boxorder/shipped/order" + order[0]);
            Screens.tap(shipped.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rl_receipt));
            ActivityController<BoxOrderInfoAvy> detail = Screens.opened(records, BoxOrderInfoAvy.class);
            BoxOrderInfoAvy page = detail.get();
            Backend.await("the order's goods", () -> shows(page, order[1]));
            Backend.await("the order's logistics", () -> shows(page, "快递单号：" + order[3]));
            assertTrue(shows(page, "快递公司：" + order[2]));
            List<String> asked = backend.params(DETAIL);
            // Only the latest DETAIL call is checked, because each pass adds one more. It must
            // carry this pass's order number as parent_tml_num_id.
            assertTrue(asked.get(asked.size() - 1).contains("\"parent_tml_num_id\":\"" + order[0] + "\""));
            // the detail's back row leads back to the records
            Screens.tapShown(page.findViewById(R.id.ll_back));
            // The finished detail is closed before the next row is tapped.
            Screens.closeFinished(detail);
        }
        // Once both details are closed, the records' own back row must finish that screen as well.
        Screens.tapShown(records.findViewById(R.id.ll_back));
        assertTrue(records.isFinishing());
    }

    @Test
    public void boxRecordOpenedOfflineOffersReloadThatLoadsTheOrdersOnceOnline() {
        Members.loggedIn(10001, "小明", "13800000001");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back later, then cleared so the
        // records open with no active network.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        backend.serve("boxorder/shipped/record");
        LwBoxOrderUtil.startBoxRecordAvy(host);
        BoxRecordAvy records = Screens.opened(host, BoxRecordAvy.class).get();
        // Takes the first BoxReceiveFrg among the activity's fragments; get() throws if the pager
        // has not created one.
        View tab = records.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BoxReceiveFrg).findFirst().get().getView();
        // An exact text match is used here; the reload label is looked for anywhere in the tab's
        // view tree, whether or not it is shown.
        View reload = textView(tab, "重新加载");

        // The network is restored before the tap, so the reload can reach the served record reply.
        shadowOf(network).setActiveNetworkInfo(online);
        Screens.tapShown(reload);
        RecyclerView list = tab.findViewById(R.id.rv_card);
        // Polls until the adapter holds the two orders; the error layout must then be out of
        // sight.
        Backend.await("the orders", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(!tab.findViewById(R.id.error_layout).isShown());
    }

    /**
     * A depth-first search for the first TextView whose whole text equals text, visible or not. It
     * returns null when nothing matches.
     */
    private static View textView(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list of the shipped tab (status 2), once the pager has made it. */
    private static RecyclerView shippedList(FragmentActivity records) {
        // A tab whose view is not made yet is skipped, so the result stays null until the pager
        // has built it; callers poll for that. The status is read from the JSON string in the
        // "param" argument.
        for (Fragment tab : records.getSupportFragmentManager().getFragments()) {
            if (tab instanceof BoxReceiptFrg && tab.getView() != null
                    && tab.getArguments().getString("param").contains("\"status\":\"2\"")) {
                return tab.getView().findViewById(R.id.rv_card);
            }
        }
        return null;
    }

    /**
     * The search starts from the window's decor view, so it covers the whole screen.
     */
    private static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    /**
     * Unlike textView, this prunes any view that is not VISIBLE, along with its children, and
     * matches on contains. A label such as "快递单号：" followed by the number therefore matches the
     * combined string.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
