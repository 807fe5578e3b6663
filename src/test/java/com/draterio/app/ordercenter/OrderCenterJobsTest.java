package com.draterio.app.ordercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpellGroupUtil;
import com.draterio.app.ordercenter.grouplist.OrderGroupAvy;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;
import com.draterio.app.ordercenter.logistics.OrderLogisticsActivity;
import com.draterio.app.ordercenter.orderdetail.OrderDetailsActivity;
import com.draterio.app.ordercenter.orderlist.OrderAfterSaleActivity;
import com.draterio.app.ordercenter.orderlist.OrderCenterActivity;
import com.draterio.app.ordercenter.storedetail.OrderStoreInfoActivity;
import com.draterio.app.ordercenter.ziti.check.ZitiCheckCodeItemActivity;
import com.draterio.app.ordercenter.ziti.check.ZitiCheckGoodsActivity;
import com.draterio.app.ordercenter.ziti.check.ZitiCheckIndexActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The order center's jobs, opened the way the app opens them (the mine page's order row, the
 * links and buttons of other parts, all through OrderCenterComponent), against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterJobsTest {

    @Rule public Backend backend = new Backend();

    private FragmentActivity host;

    @Before
    public void loggedIn() {
        Members.loggedIn(10001, "小明", "13800000001");
        host = Robolectric.setupActivity(FragmentActivity.class);
    }

    @Test
    public void theMineOrderRowOpensTheOrdersOfThatState() {
        backend.serve("ordercenter/list");
        // as the mine page's 待付款 button does
        LwJumpUtil.startOrderCenter(host, "1");
        OrderCenterActivity list = Screens.opened(host, OrderCenterActivity.class).get();

        Backend.await("the order's goods", () -> shows(list, "草莓蛋糕"));
        assertTrue(shows(list, "待付款"));
        assertTrue(shows(list, "x2"));
    }

    @Test
    public void anUnpaidOrderOpensAndIsCancelled() {
        backend.serve("ordercenter/detail");
        LwJumpUtil.startOrderDetail(host, "7001");
        OrderDetailsActivity detail = Screens.opened(host, OrderDetailsActivity.class).get();

        Backend.await("the order's address", () -> shows(detail, "广东深圳南山区科技园一路1号"));
        assertTrue(shows(detail, "分将自动取消"));
        RecyclerView floors = detail.findViewById(R.id.rv_order_view);
        assertTrue(listShows(floors, "草莓蛋糕"));
        assertTrue(listShows(floors, "7001"));

        // the server closes the order once it is cancelled
        backend.reply("xdl.app.order.detail", "{\"code\":0,\"order_num_id\":\"7001\",\"order_state\":8,"
                + "\"order_state_name\":\"已取消\",\"order_dtme\":\"1797130800000\",\"order_items\":[],\"amount\":{}}");
        Screens.tap(find(detail.getWindow().getDecorView(), "取消订单"));
        Screens.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是"));
        Backend.await("the closed order", () -> shows(detail, "交易关闭"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrdersLogisticsShowItsTraces() {
        backend.serve("ordercenter/logistics");
        // as the order pages' 查看物流 does
        LwJumpUtil.startLogisticsInfo(host, "{\"orderNumId\":\"7001\"}");
        OrderLogisticsActivity logistics = Screens.opened(host, OrderLogisticsActivity.class).get();

        Backend.await("the traces", () -> shows(logistics, "快件已到达深圳南山营业点"));
        assertTrue(shows(logistics, "快件已揽收"));
        assertTrue(shows(logistics, "顺丰速运"));
        assertTrue(shows(logistics, "SF1001"));
    }

    @Test
    public void theAfterSaleOrdersShowTheirRefunds() {
        backend.serve("ordercenter/aftersale");
        LwJumpUtil.startOrderAfterSale(host);
        OrderAfterSaleActivity afterSale = Screens.opened(host, OrderAfterSaleActivity.class).get();

        Backend.await("the returned goods", () -> shows(afterSale, "芒果布丁"));
        assertTrue(shows(afterSale, "退款金额:¥29.9"));
        assertTrue(shows(afterSale, "售后订单"));
    }

    @Test
    public void aStoreReceiptCodeOpensTheStoreOrder() {
        backend.serve("ordercenter/store");
        // as the scanner does with a store receipt's code
        LwJumpUtil.startStoreDetailForLoginActivity(host, "5001");
        OrderStoreInfoActivity store = Screens.opened(host, OrderStoreInfoActivity.class).get();

        Backend.await("the store's goods", () -> shows(store, "拿铁咖啡"));
        assertTrue(shows(store, "深圳南山店"));
        assertTrue(shows(store, "单号：NO 5001"));
    }

    @Test
    public void theGroupOrdersShowTheirGroupBuys() {
        backend.serve("ordercenter/group");
        LwSpellGroupUtil.openSpellGroupOrder(host, "0");
        OrderGroupAvy groups = Screens.opened(host, OrderGroupAvy.class).get();

        Backend.await("the group buy", () -> shows(groups, "三人拼团奶茶"));
        assertTrue(shows(groups, "拼团中"));
        assertTrue(shows(groups, "共3件"));
    }

    @Test
    public void aScannedPickUpCodeIsCheckedOff() {
        backend.serve("ordercenter/ziti");
        // as the scanner does with a "…+code" pick-up code
        CC.obtainBuilder("OrderCenterComponent").setActionName("zitiCheck").addParam("param", "P123")
                .build().callAsync();
        Intent intent = startedFromApp();
        assertEquals("P123", intent.getStringExtra("code"));
        ZitiCheckCodeItemActivity check = Robolectric.buildActivity(ZitiCheckCodeItemActivity.class, intent).setup().get();

        Backend.await("the order of the code", () -> shows(check, "小王"));
        assertTrue(shows(check, "草莓蛋糕"));
        Screens.tap(check.findViewById(R.id.tv_check));
        Backend.await("the check time", () -> shows(check, "核销时间:"));
    }

    @Test
    public void theStaffPickUpPageLeadsToTheOrdersToPick() {
        backend.serve("ordercenter/zitiindex");
        // as the mine page's 自提 tool does
        CC.obtainBuilder("OrderCenterComponent").setContext(host).setActionName("index")
                .addParam("mobile", "13800000001").build().call();
        ZitiCheckIndexActivity index = Screens.opened(host, ZitiCheckIndexActivity.class).get();
        TextView notPicked = index.findViewById(R.id.tv_count);
        Backend.await("the orders not picked", () -> "3".equals(notPicked.getText().toString()));

        Screens.tap(index.findViewById(R.id.ck_check_good));
        ZitiCheckGoodsActivity goods = Screens.opened(index, ZitiCheckGoodsActivity.class).get();
        Backend.await("the order to pick", () -> shows(goods, "8002"));
        assertTrue(shows(goods, "小李"));
        assertTrue(shows(goods, "(3)"));
    }

    private static Intent startedFromApp() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Backend.await("a screen to open", () -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** The shown text view with exactly this text. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a row of the list, scrolled into view, shows this text. */
    static boolean listShows(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (shows(list, text)) return true;
        }
        return false;
    }

    /** Whether a shown text view of the screen has this text (or contains it). */
    static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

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
