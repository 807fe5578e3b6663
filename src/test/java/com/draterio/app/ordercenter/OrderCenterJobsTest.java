/*
 * Opens each order center page the way other parts of the app do, through the LwJumpUtil,
 * LwSpellGroupUtil and OrderCenterUtils helpers and through direct CC calls to
 * OrderCenterComponent. Pages start from a bare host activity with a member logged in, and the
 * tests check what each page shows and what it sends. The Backend rule serves the reply sets each
 * test names and keeps the params of each request, which tests read back through backend.params.
 * Replies arrive asynchronously, so checks go through Backend.await. shows, find, listShows and
 * count walk view trees and skip anything not VISIBLE; the static package-private ones are also
 * used by BoxOrderJobsTest.
 */
package com.draterio.app.ordercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.draterio.app.lib.thirdpay.unionpay.TpUnionPayBridgeActivity;
import com.draterio.app.lib.thirdpay.wxpay.WXPayResultTActivity;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpellGroupUtil;
import com.draterio.app.ordercenter.grouplist.OrderGroupAvy;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;
import com.draterio.app.ordercenter.address.OrderWriteActivity;
import com.draterio.app.ordercenter.afterdetail.OrderReturnActivity;
import com.draterio.app.ordercenter.aftersale.OrderApplyActivity;
import com.draterio.app.ordercenter.company.OrderCompanyActivity;
import com.draterio.app.ordercenter.logistics.OrderLogisticsActivity;
import com.draterio.app.ordercenter.orderdetail.OrderDetailsActivity;
import com.draterio.app.ordercenter.orderlist.OrderAfterSaleActivity;
import com.draterio.app.ordercenter.orderlist.OrderCenterActivity;
import com.draterio.app.ordercenter.storedetail.OrderStoreInfoActivity;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;
import com.draterio.app.ordercenter.ziti.check.ZitiCheckCodeActivity;
import com.draterio.app.ordercenter.ziti.check.ZitiCheckCodeItemActivity;
import com.draterio.app.ordercenter.ziti.check.ZitiCheckGoodsActivity;
import com.draterio.app.ordercenter.ziti.check.ZitiCheckIndexActivity;
import com.draterio.app.storeinfo.pop.ChangeShopPopup;
import com.draterio.app.storeinfo.ui.activity.GoodsStoreInfoActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPPayResultActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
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

    /**
     * Public rule field, so each test starts from its own backend and adds replies through serve
     * and reply.
     */
    @Rule public Backend backend = new Backend();

    private FragmentActivity host;

    @Before
    public void loggedIn() {
        Members.loggedIn(10001, "小明", "13800000001");
        // A resumed host the helpers start pages from; Screens.opened reads the page it started.
        host = Robolectric.setupActivity(FragmentActivity.class);
    }

    @Test
    public void theMineOrderRowOpensTheOrdersOfThatState() {
        backend.serve("ordercenter/list");
        // as the mine page's 待付款 button does
        LwJumpUtil.startOrderCenter(host, "1");
        // State "1" is what that button passes, so the list must show the order with its 待付款 state
        // and its x2 quantity.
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

        // The full address shows that the detail reply has been rendered before the other checks
        // run.
        Backend.await("the order's address", () -> shows(detail, "广东深圳南山区科技园一路1号"));
        assertTrue(shows(detail, "分将自动取消"));
        RecyclerView floors = detail.findViewById(R.id.rv_order_view);
        // The floors live in a RecyclerView, so listShows scrolls each row into view; shows alone
        // would miss rows that are not bound yet.
        assertTrue(listShows(floors, "草莓蛋糕"));
        assertTrue(listShows(floors, "7001"));

        // the server closes the order once it is cancelled
        backend.reply("xdl.app.order.detail", "{\"code\":0,\"order_num_id\":\"7001\",\"order_state\":8,"
                + "\"order_state_name\":\"已取消\",\"order_dtme\":\"1797130800000\",\"order_items\":[],\"amount\":{}}");
        // The detail reply set just above gives any later detail request the cancelled state 8.
        // Cancelling asks for confirmation in a dialog, and 是 confirms it.
        Screens.tap(find(detail.getWindow().getDecorView(), "取消订单"));
        Screens.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是"));
        Backend.await("the closed order", () -> shows(detail, "交易关闭"));
        // Read only after the closed state shows, so the toast is the cancel's own.
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMoreGoodsOfAnOrderShowOnceEach() {
        backend.serve("ordercenter/detail");
        // A detail with three goods replaces the served one, so there are goods behind the
        // show-more row.
        backend.reply("xdl.app.order.detail", "{\"code\":0,\"order_num_id\":\"7001\",\"order_state\":1,"
                + "\"order_state_name\":\"待付款\",\"residue_time\":\"1797223200000\",\"all_remain\":1,"
                + "\"order_dtme\":\"1797130800000\",\"order_items\":["
                + "{\"item_num_id\":501,\"item_name\":\"草莓蛋糕\",\"qty\":1,\"trade_price\":29.9,\"item_picture\":\"\"},"
                + "{\"item_num_id\":502,\"item_name\":\"芒果布丁\",\"qty\":1,\"trade_price\":19.9,\"item_picture\":\"\"},"
                + "{\"item_num_id\":503,\"item_name\":\"拿铁咖啡\",\"qty\":1,\"trade_price\":15,\"item_picture\":\"\"}],"
                + "\"amount\":{\"goods_amount\":64.8,\"need_pay_amount\":64.8}}");
        LwJumpUtil.startOrderDetail(host, "7001");
        OrderDetailsActivity detail = Screens.opened(host, OrderDetailsActivity.class).get();
        RecyclerView floors = detail.findViewById(R.id.rv_order_view);
        Backend.await("the order's goods", () -> listShows(floors, "草莓蛋糕"));

        // Expanding must add the other goods only once, so count must find each name in exactly
        // one shown text view.
        Screens.tap(floors.findViewById(R.id.ll_show_more));
        assertEquals(1, count(floors, "拿铁咖啡"));
        assertEquals(1, count(floors, "芒果布丁"));
    }

    /** How many shown text views of the view hold this text. */
    private static int count(View view, String text) {
        // A hidden view counts zero, and so does everything under it.
        if (view.getVisibility() != View.VISIBLE) return 0;
        // A text view counts once if its text contains the text anywhere, so a view holding it
        // twice still counts 1.
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(text) ? 1 : 0;
        // Sums over all children, so a name repeated in two rows gives 2.
        int found = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }

    @Test
    public void anOrdersLogisticsShowItsTraces() {
        backend.serve("ordercenter/logistics");
        // as the order pages' 查看物流 does
        LwJumpUtil.startLogisticsInfo(host, "{\"orderNumId\":\"7001\"}");
        // The order is passed as JSON carrying only orderNumId.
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
        // The scanned receipt number is passed straight through, and the page shows it as 单号：NO
        // 5001.
        OrderStoreInfoActivity store = Screens.opened(host, OrderStoreInfoActivity.class).get();

        Backend.await("the store's goods", () -> shows(store, "拿铁咖啡"));
        assertTrue(shows(store, "深圳南山店"));
        assertTrue(shows(store, "单号：NO 5001"));
    }

    @Test
    public void theGroupOrdersShowTheirGroupBuys() {
        backend.serve("ordercenter/group");
        // The group order list opens at "0", as the helper is called elsewhere in the app.
        LwSpellGroupUtil.openSpellGroupOrder(host, "0");
        OrderGroupAvy groups = Screens.opened(host, OrderGroupAvy.class).get();

        Backend.await("the group buy", () -> shows(groups, "三人拼团奶茶"));
        assertTrue(shows(groups, "拼团中"));
        assertTrue(shows(groups, "共3件"));
    }

    @Test
    public void fullPagesOfGroupOrdersKeepLoadingTheNextPage() throws Exception {
        // A page of 10 matching the reply's count of 10 reads as full, so the list expects a next
        // page.
        backend.reply(GROUP_ORDERS, groupOrders(10));
        LwSpellGroupUtil.openSpellGroupOrder(host, "0");
        OrderGroupAvy groups = Screens.opened(host, OrderGroupAvy.class).get();
        Backend.await("the group buys", () -> shows(groups, "拼团奶茶 1"));
        // The pager keeps several lists, and shownList returns the one that is on screen.
        RecyclerView list = shownList(groups.getWindow().getDecorView());

        // a full first page: pulled up, page 2 is asked for; the network is down this time
        backend.forget(GROUP_ORDERS);
        // Drags until page 2 has been asked for once.
        loadMore(list, 2, 1);
        // pulled again with the network back, the failed page is asked for again
        backend.reply(GROUP_ORDERS, groupOrders(10));
        // A second ask for page 2, rather than a first ask for page 3, shows that the failed page
        // is requested again.
        loadMore(list, 2, 2);
    }

    /**
     * Request method the group order pages are served under.
     */
    private static final String GROUP_ORDERS = "order.new.panic.group.order.list.get";

    /** A finger drags the list up at its end until the app has asked for the page this many times. */
    private void loadMore(RecyclerView list, int page, int asks) {
        // Same as the general form below, with the group order method.
        loadMore(GROUP_ORDERS, list, page, asks);
    }

    /**
     * Drags at most 10 times, waiting for replies after each drag, and stops as soon as the page
     * has been asked for enough times. Each drag starts one pixel above the list's visible bottom
     * and moves up 900 pixels; for a visible bottom of 1000 that is 999 to 99. The count is
     * asserted afterwards, so too few asks fail here rather than loop forever.
     */
    private void loadMore(String method, RecyclerView list, int page, int asks) {
        android.graphics.Rect seen = new android.graphics.Rect();
        for (int drag = 0; drag < 10 && asks(method, page) < asks; drag++) {
            list.getGlobalVisibleRect(seen);
            com.draterio.app.recommend.testsupport.Screens.drag(list, seen.centerX(), seen.bottom - 1, seen.bottom - 1 - 900);
            Backend.awaitReplies();
        }
        assertEquals("the asks for page " + page, asks, asks(method, page));
    }

    /**
     * Counts the recorded params of the method whose page_num equals page. A body that is not JSON
     * fails the test with an AssertionError instead of being skipped.
     */
    private long asks(String method, int page) {
        return backend.params(method).stream().filter(p -> {
            try {
                return new JSONObject(p).getInt("page_num") == page;
            } catch (org.json.JSONException e) {
                throw new AssertionError(e);
            }
        }).count();
    }

    @Test
    public void aLaterPageWithNoOrdersEndsTheOrderList() {
        backend.serve("ordercenter/list");
        // Page 1 of 2 with one order, so the list has a second page to load.
        backend.reply(ORDERS, "{\"code\":0,\"message\":\"\",\"data\":{\"page_num\":\"1\",\"pages\":\"2\",\"list\":["
                + "{\"type\":\"1\",\"order\":{\"order_num_id\":\"7001\",\"ec_shop_num_id\":\"100\",\"order_status\":1,"
                + "\"order_status_name\":\"待付款\",\"so_sign\":0,\"total_item_count\":2,\"need_pay_amount\":59.8,"
                + "\"create_dtme\":\"2026-12-13 10:00:00\",\"item_details\":[{\"item_name\":\"草莓蛋糕\",\"qty\":\"2\","
                + "\"trade_price\":\"29.9\",\"item_picture\":\"\"}]}}]}}");
        LwJumpUtil.startOrderCenter(host, "1");
        OrderCenterActivity list = Screens.opened(host, OrderCenterActivity.class).get();
        Backend.await("the order's goods", () -> shows(list, "草莓蛋糕"));

        // page 2 comes back without a list of orders: the list ends, its first page still shown
        backend.reply(ORDERS, "{\"code\":0,\"message\":\"\",\"data\":{\"page_num\":\"2\",\"pages\":\"2\"}}");
        // Found after the first page has shown, so it is the tab's list that is on screen.
        RecyclerView orders = shownList(list.getWindow().getDecorView());
        loadMore(ORDERS, orders, 2, 1);
        // The end text is looked up in the list's parent rather than in the list itself.
        Backend.await("the end of the orders", () -> shows((View) orders.getParent(), "没有更多数据了"));
        // The first page's order must survive the empty second page.
        assertTrue(shows(list, "草莓蛋糕"));
    }

    private static final String ORDERS = "xdl.app.order.list";

    /** A page of this many group buys, as the server sends it (its count is the page size). */
    private static String groupOrders(int size) {
        // Builds terminal ids 6001 up to 6000+size and names 拼团奶茶 1 to size, joined by commas; for
        // size 10 the last id is 6010.
        StringBuilder orders = new StringBuilder();
        for (int i = 1; i <= size; i++) {
            orders.append(i > 1 ? "," : "").append("{\"ec_shop_num_id\":100,\"tml_num_id\":\"").append(6000 + i)
                    .append("\",\"g_buy_id\":\"G").append(i).append("\",\"qty\":1,\"g_buy_style_name\":\"拼团奶茶 ")
                    .append(i).append("\",\"order_state_name\":\"拼团中\",\"order_state\":2,\"trade_price\":9.9,")
                    .append("\"g_buy_amount\":9.9,\"image_default_id\":\"\",\"item_num_id\":\"901\"}");
        }
        // count is fixed at 10, so it equals the page size only when size is 10, which is what
        // both callers pass.
        return "{\"code\":0,\"message\":\"\",\"count\":10,\"orders\":[" + orders + "]}";
    }

    /** The order list of the page the pager shows. */
    private static RecyclerView shownList(View view) {
        // Matches the recycler id only while part of it is on screen, so lists the pager keeps off
        // screen are skipped. The first match found depth first is returned, or null if there is
        // none.
        if (view.getId() == R.id.recycler && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void anOrderLinkWithAWordForItsCodeStillOpens() {
        // A view link whose code is a word rather than a number.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("draterio://orderdetail?code=abc"))
                .setClass(host, OrderDetailsActivity.class);
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, link).setup().get();
        // The page must build its floors and stay open rather than finish.
        assertNotNull(detail.findViewById(R.id.rv_order_view));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aScannedPickUpCodeIsCheckedOff() {
        backend.serve("ordercenter/ziti");
        // as the scanner does with a "…+code" pick-up code
        CC.obtainBuilder("OrderCenterComponent").setActionName("zitiCheck").addParam("param", "P123")
                .build().callAsync();
        // No context is given, so the page is started from the application and startedFromApp
        // reads it from there.
        Intent intent = startedFromApp();
        // The scanned text is passed on unchanged as the "code" extra.
        assertEquals("P123", intent.getStringExtra("code"));
        ZitiCheckCodeItemActivity check = Robolectric.buildActivity(ZitiCheckCodeItemActivity.class, intent).setup().get();

        // Waits for the order of the code before its goods are checked.
        Backend.await("the order of the code", () -> shows(check, "小王"));
        assertTrue(shows(check, "草莓蛋糕"));
        // Checking the order off makes the page show its check time.
        Screens.tap(check.findViewById(R.id.tv_check));
        Backend.await("the check time", () -> shows(check, "核销时间:"));
    }

    @Test
    public void aPickUpCodeReadByTheScannerOpensItsOrder() {
        backend.serve("ordercenter/zitiindex", "ordercenter/ziti");
        // The index action with the member's mobile opens the staff pick-up page from the host.
        CC.obtainBuilder("OrderCenterComponent").setContext(host).setActionName("index")
                .addParam("mobile", "13800000001").build().call();
        ZitiCheckIndexActivity index = Screens.opened(host, ZitiCheckIndexActivity.class).get();
        Screens.tap(index.findViewById(R.id.cl_check));
        ZitiCheckCodeActivity codes = Screens.opened(index, ZitiCheckCodeActivity.class).get();
        // Camera permission is granted before the scan tap, so the scan starts without asking for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);

        // the scanner reads the code and answers the page that opened it
        Screens.tap(codes.findViewById(R.id.tv_ziti_scan));
        // The scanner's intent is taken from what the codes page started, and its result is then
        // fed back as if the scanner had read "P123".
        Intent scanner = Screens.openedIntent(codes);
        shadowOf(codes).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", "P123"));
        // The result must lead to the check page carrying the same code.
        Intent check = Screens.openedIntent(codes);
        assertEquals(ZitiCheckCodeItemActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("P123", check.getStringExtra("code"));
    }

    @Test
    public void theStaffPickUpPageLeadsToTheOrdersToPick() {
        backend.serve("ordercenter/zitiindex");
        // as the mine page's 自提 tool does
        CC.obtainBuilder("OrderCenterComponent").setContext(host).setActionName("index")
                .addParam("mobile", "13800000001").build().call();
        ZitiCheckIndexActivity index = Screens.opened(host, ZitiCheckIndexActivity.class).get();
        TextView notPicked = index.findViewById(R.id.tv_count);
        // tv_count shows the number of orders not yet picked, 3 in this reply set.
        Backend.await("the orders not picked", () -> "3".equals(notPicked.getText().toString()));

        Screens.tap(index.findViewById(R.id.ck_check_good));
        ZitiCheckGoodsActivity goods = Screens.opened(index, ZitiCheckGoodsActivity.class).get();
        Backend.await("the order to pick", () -> shows(goods, "8002"));
        assertTrue(shows(goods, "小李"));
        Backend.await("the count not picked", () -> shows(goods, "(3)")); // a reply of its own
    }

    @Test
    public void anUnpaidOrderIsPaidFromItsDetail() throws Exception {
        backend.serve("ordercenter/detail", "ordercenter/pay");
        LwJumpUtil.startOrderDetail(host, "7001");
        OrderDetailsActivity detail = Screens.opened(host, OrderDetailsActivity.class).get();
        Backend.await("the pay button", () -> find(detail.getWindow().getDecorView(), "立即支付") != null);

        // the pay plugin answers unpaid: the order's prepay was asked for, the result page opens
        payWithAlipay(detail);
        // One prepay request per pay attempt.
        Backend.await("the prepay", () -> backend.params("xdl.app.pay.prepay").size() == 1);
        JSONObject prepay = new JSONObject(backend.params("xdl.app.pay.prepay").get(0));
        assertEquals("7001", prepay.getString("out_trade_no"));
        assertEquals("31", prepay.getString("plat_type"));
        // The result page opens even though the payment failed.
        assertEquals(WXPayResultTActivity.class.getName(), Screens.openedIntent(detail).getComponent().getClassName());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed payment leaves the order shown as unpaid.
        assertTrue(shows(detail, "待付款"));

        // paid this time (the test's own answer): the page says so and opens the result page
        UnifyPayPlugin.answerNextRequestForTest("0000");
        payWithAlipay(detail);
        Backend.await("the payment", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // The second attempt asks for a new prepay, so two have now been sent.
        assertEquals(2, backend.params("xdl.app.pay.prepay").size());
        assertEquals(WXPayResultTActivity.class.getName(), Screens.openedIntent(detail).getComponent().getClassName());
    }

    /** Taps the order's 立即支付 and pays its amount with 支付宝 on the pay sheet. */
    private static void payWithAlipay(OrderDetailsActivity detail) {
        // The exact text 立即支付 is matched through find, not through shows.
        Screens.tap(find(detail.getWindow().getDecorView(), "立即支付"));
        Backend.await("the pay sheet", () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付宝") != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet shows the order's amount to pay.
        assertTrue(shows(sheet, "¥59.8"));
        // The pay type is picked as child 1 of the row, so the order of types in the reply decides
        // which one is used.
        Screens.tap(((ViewGroup) sheet.findViewById(R.id.ll_pay_types)).getChildAt(1));
        Screens.tap(sheet.findViewById(R.id.tv_pay));
    }

    @Test
    public void aUnionPaymentStillSaysPaidWhenItsPageIsRecreatedMeanwhile() {
        backend.serve("ordercenter/detail", "ordercenter/pay");
        // Two pay types, so child 1 of the sheet's row is 云闪付.
        backend.reply("xdl.app.pay.type.available", "{\"code\":0,\"data\":[{\"pay_type\":43,\"channel\":\"wechatPay\","
                + "\"display_title\":\"微信支付\"},{\"pay_type\":61,\"channel\":\"unionPay\",\"display_title\":\"云闪付\"}]}");
        // pre_pay_no is itself a JSON string that holds the transaction number tn.
        backend.reply("xdl.app.pay.prepay", "{\"code\":0,\"pre_pay_no\":\"{\\\"tn\\\":\\\"TN7001\\\"}\"}");
        android.content.pm.PackageInfo unionPayApp = new android.content.pm.PackageInfo();
        unionPayApp.packageName = "com.unionpay";
        // The UnionPay package is registered as installed before the payment starts.
        shadowOf(host.getPackageManager()).installPackage(unionPayApp);
        LwJumpUtil.startOrderDetail(host, "7001");
        OrderDetailsActivity detail = Screens.opened(host, OrderDetailsActivity.class).get();
        Backend.await("the pay button", () -> find(detail.getWindow().getDecorView(), "立即支付") != null);
        Screens.tap(find(detail.getWindow().getDecorView(), "立即支付"));
        Backend.await("the pay sheet", () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "云闪付") != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Picks the second pay type, the 云闪付 entry from the reply above.
        Screens.tap(((ViewGroup) sheet.findViewById(R.id.ll_pay_types)).getChildAt(1));
        Screens.tap(sheet.findViewById(R.id.tv_pay));

        // the phone turns while the UnionPay app shows the payment, which the member then pays
        ActivityController<TpUnionPayBridgeActivity> bridge = Screens.opened(detail, TpUnionPayBridgeActivity.class);
        // Takes the payment the bridge started before it is recreated.
        ShadowActivity.IntentForResult payment = nextPayment(bridge.get());
        // recreate destroys the bridge and builds a new one, as turning the phone does.
        bridge.recreate();
        assertNull(nextPayment(bridge.get())); // no second payment
        // The next payment answers success.
        UPPayAssistEx.answerNextPaymentForTest("success");
        UPPayResultActivity paid = Robolectric.buildActivity(UPPayResultActivity.class, payment.intent).setup().get();
        // The paid screen's result goes to the recreated bridge with the request code its first
        // instance used; the success toast must still follow.
        shadowOf(bridge.get()).callOnActivityResult(payment.requestCode, Activity.RESULT_OK, shadowOf(paid).getResultIntent());
        Backend.await("the payment", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // Lets any replies still pending finish before the test ends.
        Backend.awaitReplies();
    }

    /** The next UnionPay payment screen the app opened for its result, if any. */
    private static ShadowActivity.IntentForResult nextPayment(Activity from) {
        ShadowActivity.IntentForResult started;
        // Skips started activities that are not the payment screen and returns null once none
        // remain; each read consumes what it reads.
        do {
            started = shadowOf(from).getNextStartedActivityForResult();
        } while (started != null && !UPPayResultActivity.class.getName().equals(started.intent.getComponent().getClassName()));
        return started;
    }

    @Test
    public void theReturnLogisticsOfAnAfterSaleOrderAreSent() throws Exception {
        backend.serve("ordercenter/aftersale", "ordercenter/returns");
        LwJumpUtil.startOrderAfterSale(host);
        OrderAfterSaleActivity afterSale = Screens.opened(host, OrderAfterSaleActivity.class).get();
        Backend.await("the returned goods", () -> shows(afterSale, "芒果布丁"));
        Screens.tap(afterSale.findViewById(R.id.ll_order_type_view));
        OrderReturnActivity returned = Screens.opened(afterSale, OrderReturnActivity.class).get();
        RecyclerView floors = returned.findViewById(R.id.rv_order_view);
        Backend.await("the return to send back", () -> listShows(floors, "填写退货物流"));
        Screens.tap(returned.findViewById(R.id.rl_after));

        OrderApplyActivity form = Screens.opened(returned, OrderApplyActivity.class).get();
        Screens.tap(form.findViewById(R.id.rl_logistics));
        ActivityController<OrderCompanyActivity> couriers = Screens.opened(form, OrderCompanyActivity.class);
        ListView list = couriers.get().findViewById(R.id.ll_company);
        // Two couriers in the reply; waiting on the adapter count makes sure both have loaded.
        Backend.await("the couriers", () -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0); // 顺丰速运, first by pinyin
        // Closes the finished courier page so that the form gets the chosen courier.
        Screens.closeFinished(couriers);
        // The chosen courier's name must reach the form before the number is typed.
        Backend.await("the chosen courier", () -> "顺丰速运".equals(Screens.text(form, R.id.tv_logistics)));
        ((EditText) form.findViewById(R.id.ed_number)).setText("SF2001");
        Screens.tap(form.findViewById(R.id.rl_submit));

        Backend.await("the form to close", form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The first request sent to this method carries the return's fields.
        JSONObject sent = new JSONObject(backend.params(
                "cn.exdl.order.service.GoodsReturnService.submitReturnLogisticsInformation").get(0));
        assertEquals("7101", sent.getString("tml_num_id"));
        assertEquals("1", sent.getString("logistics_company_code"));
        assertEquals("顺丰速运", sent.getString("logistics_company_name"));
        assertEquals("SF2001", sent.getString("logistics_num"));
    }

    @Test
    public void anOrdersAddressIsRewritten() throws Exception {
        backend.serve("ordercenter/write");
        // as the order list's 填写地址 button does
        OrderCenterUtils.openOrderWrite(host, "{\"orderNumId\":\"7001\",\"ec_shop_num_id\":\"100\"}");
        OrderWriteActivity write = Screens.opened(host, OrderWriteActivity.class).get();
        // The reply's province and city show joined by a comma before any editing.
        Backend.await("the order's city", () -> "广东,深圳".equals(Screens.text(write, R.id.tv_province)));

        ((EditText) write.findViewById(R.id.ed_name)).setText("小红");
        ((EditText) write.findViewById(R.id.ed_phone)).setText("13800000002");
        Screens.tap(write.findViewById(R.id.rl_area));
        // The area dialog's list offers the areas to pick, and 福田区 is chosen from it.
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.listView), "福田区");
        Backend.await("the chosen area", () -> "福田区".equals(Screens.text(write, R.id.tv_area)));
        ((EditText) write.findViewById(R.id.ed_street)).setText("深南大道2号");
        Screens.tap(write.findViewById(R.id.ll_submit));

        Backend.await("the form to close", write::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The first request to the address update method holds the new address.
        JSONObject sent = new JSONObject(backend.params(
                "com.gb.soa.fullchannel.corder.api.service.OrderNewMaintanceService.updateOrderAddrByOrderId").get(0));
        assertEquals("7001", sent.getString("tml_num_id"));
        assertEquals("小红", sent.getString("receipt_person"));
        assertEquals("13800000002", sent.getString("receipt_phone"));
        // consumer_area is sent as the picked area's numeric code, not as its name.
        assertEquals(440304, sent.getLong("consumer_area"));
        assertEquals("深南大道2号", sent.getString("consumer_adr"));
    }

    @Test
    public void aPickUpOrderMovesToAnotherStore() throws Exception {
        backend.serve("ordercenter/zitishop");
        // as a row of the pick-up orders does
        OrderCenterUtils.openOrderInfo(host, "{\"orderNumId\":\"8101\",\"ec_shop_num_id\":\"100\"}", true);
        OrderDetailsActivity detail = Screens.opened(host, OrderDetailsActivity.class).get();
        Backend.await("the pick-up store", () -> shows(detail, "南山区科技园路1号"));
        View changes = detail.findViewById(R.id.tv_change_count);
        // With this reply set, the changes-left count ends up GONE.
        Backend.await("the changes left", () -> changes.getVisibility() == View.GONE);
        Screens.tap(detail.findViewById(R.id.tv_change_shop));

        GoodsStoreInfoActivity stores = Screens.opened(detail, GoodsStoreInfoActivity.class).get();
        // the page's own 选择地址 bar (the list's location row holds a view of the same id)
        Screens.tap(stores.findViewById(R.id.ll_store_search).findViewById(R.id.ll_select_address));
        // One dialog list serves province, city and district in turn; pick waits for each level's
        // name before clicking it.
        ListView regions = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        pick(regions, "广东省");
        pick(regions, "深圳市");
        pick(regions, "福田区");
        RecyclerView rows = stores.findViewById(R.id.rv);
        Backend.await("the stores of the area", () -> {
            // Lays out the rows inside the wait, so newly bound rows are measured before shows
            // reads them.
            Screens.layout(rows);
            return shows(rows, "深圳福田店");
        });
        // findViewById returns the first store_container, so the first row's store is the one
        // chosen.
        Screens.tap(rows.findViewById(R.id.store_container));
        Backend.await("the change to confirm", () -> Screens.find(stores, ChangeShopPopup.class) != null);
        Screens.tap(Screens.find(stores, ChangeShopPopup.class).findViewById(R.id.tv_confirm));

        Backend.await("the store change", () -> backend.params("com.mobile.saleorder.updatePickUpShop").size() == 1);
        JSONObject sent = new JSONObject(backend.params("com.mobile.saleorder.updatePickUpShop").get(0));
        assertEquals("8101", sent.getString("tml_num_id"));
        // sub_unit_num_id is the chosen store's id, 3002 in this reply set.
        assertEquals("3002", sent.getString("sub_unit_num_id"));
        // The store page finishes once the change has been sent.
        assertTrue(stores.isFinishing());
    }

    /** Waits for the region list to show this name, then picks it. */
    private static void pick(ListView list, String name) {
        // The name is looked up through the adapter rather than the on-screen rows, so it is found
        // even if its row is not laid out.
        Backend.await(name + " in the list", () -> position(list, name) >= 0);
        int position = position(list, name);
        // The click gets a fresh row view for the position, with the position also passed as the
        // id; idling afterwards runs the click's main-thread work.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int position(ListView list, String name) {
        // No adapter yet counts as not found, so the wait keeps polling.
        if (list.getAdapter() == null) return -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), name)) return i;
        }
        return -1;
    }

    private static Intent startedFromApp() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Waits for the start itself, since the component's start from the application can land
        // after the call returns.
        Backend.await("a screen to open", () -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** The shown text view with exactly this text. */
    static View find(View view, String text) {
        // Whole-text matching on visible views only; unlike shows, a text that merely contains it
        // does not match.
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
        // Scrolls to each adapter position in turn and idles so that row is bound, then checks the
        // whole list. Rows still on screen from earlier positions also count, and an empty adapter
        // gives false.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (shows(list, text)) return true;
        }
        return false;
    }

    /** Whether a shown text view of the screen has this text (or contains it). */
    static boolean shows(Activity screen, String text) {
        // Starts from the window's decor view, so dialogs and other windows are not searched.
        return shows(screen.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        // Returns at the first match, so it says whether the text appears, not how often; count
        // gives how many.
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
