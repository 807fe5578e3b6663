/*
 * Drives the points screens end to end under Robolectric. Each test loads canned backend replies,
 * logs a member in, and opens a screen through the integral component from a bare FragmentActivity
 * host. It then polls the view tree's texts and the request bodies the backend recorded for each
 * method. payCouponByAlipay takes a coupon redemption from the detail page through the confirm
 * popup, the points order and the pay-mode sheet up to the prepay request, and IntegralRulesTest
 * reuses it. shown lays out the whole window before it collects texts, so late-measured views are
 * counted.
 */
package com.draterio.app.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.draterio.app.confirmorder.order.IntegralConfirmOrderActivity;
import com.draterio.app.integral.mall.ui.activity.IntegralRedeemDetailActivity;
import com.draterio.app.integral.mall.ui.activity.PaymentCouponResultActivity;
import com.draterio.app.integral.mall.ui.activity.RedemptionRecordActivity;
import com.draterio.app.integral.mall.ui.mall.IgIntegralMallAvy;
import com.draterio.app.integral.task.IntegralActivity;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;
import com.draterio.app.raffle.RaffleJobsTest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * The points jobs, each opened the way the app opens it (integralComponent/integralInfo,
 * integralMallHome, integralExchangeDetail and the screens' own buttons) against the backend
 * stand-in's replies: the sign-in/task page and a browse task, the points mall, redeeming a goods or a coupon paid
 * with points and cash (the pay service stand-in answers cancelled), and the redemption records.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralJobsTest {

    /**
     * The rule wraps each test. serve loads folders of replies by method name, reply overrides a
     * single method's reply, and params returns the JSON bodies sent to a method, in order.
     */
    @Rule public Backend backend = new Backend();

    @Test
    public void pointsMallShowsThePointsAndTheCategories() {
        backend.serve("integral/mall");
        Members.loggedIn(10001, "小明", "13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        // callAsync returns before any screen opens; RaffleJobsTest.started then takes the
        // activity the host launched.
        CC.obtainBuilder("integralComponent").setContext(host).setActionName("integralMallHome").build().callAsync();
        IgIntegralMallAvy mall = RaffleJobsTest.started(host, IgIntegralMallAvy.class).get();
        View root = mall.getWindow().getDecorView();

        Backend.await("the categories", () -> shown(root).contains("数码周边"));
        // tv_point's texts are joined because shown returns a list; contains lets other characters
        // surround 300.
        Backend.await("the points", () -> String.join("|", shown(mall.findViewById(R.id.tv_point))).contains("300"));
        List<String> texts = shown(root);
        assertTrue(texts.toString(), texts.contains("综合好物"));
        assertTrue(texts.contains("我能兑换"));
        assertTrue(texts.contains("潮玩手办"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone: the goods' card shows whole in the list
    public void pointsMallListsTheGoodsAndOpensOne() throws Exception {
        backend.serve("integral/mall", "integral/goods", "integral/redeem");
        Members.loggedIn(10001, "小明", "13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        CC.obtainBuilder("integralComponent").setContext(host).setActionName("integralMallHome").build().callAsync();
        IgIntegralMallAvy mall = RaffleJobsTest.started(host, IgIntegralMallAvy.class).get();
        View root = mall.getWindow().getDecorView();
        // Both names are awaited together because the goods list and the coupon arrive in the same
        // list reply.
        Backend.await("the goods", () -> shown(root).contains("星际熊积分公仔") && shown(root).contains("10元无门槛券"));
        assertTrue(shown(root).contains("库存10个"));

        // the sort button offers the goods' orders: 价格从高到低 asks for the goods by price, highest first
        Screens.tapShown(root.findViewById(R.id.tv_order));
        // The sort choices live in a popup window, not in the activity's decor view, so they are
        // read from the application's latest popup.
        PopupWindow sorts = shadowOf(mall.getApplication()).getLatestPopupWindow();
        Screens.tapShown(sorts.getContentView().findViewById(R.id.rl_price_big));
        // The body is matched as raw JSON text, so this relies on sort being written without
        // spaces around the colon.
        Backend.await("the goods by price", () -> backend.params("xdl.app.pointExchange.list").stream()
                .anyMatch(asked -> asked.contains("\"sort\":\"moneyDesc\"")));
        assertEquals("价格从高到低", Screens.text(root, R.id.tv_order));
        // Drains the backend's pending replies, the re-sorted list among them, before the card is
        // searched for.
        Backend.awaitReplies();

        // a member taps the goods' card
        View card = find(root, "星际熊积分公仔");
        // find returns the name's TextView, and the loop climbs its parents to the item_container
        // row that handles the tap.
        while (card.getId() != R.id.item_container) {
            card = (View) card.getParent();
        }
        Screens.tapShown(card);
        IntegralRedeemDetailActivity detail = RaffleJobsTest.started(mall, IntegralRedeemDetailActivity.class).get();
        Backend.await("the detail", () -> "立即兑换".equals(Screens.text(detail, R.id.single_btn)));
        // the card asks for its own exchange
        assertEquals("PE1", new JSONObject(backend.params("xdl.app.pointExchange.detail").get(0)).getString("point_exchange_id"));
    }

    @Test
    public void pointsFilterButtonOffersThePointRanges() {
        backend.serve("integral/mall");
        // The first range has only a max, which shows as "500积分以下"; the second has min and max,
        // which shows as "500-1000积分".
        backend.reply("com.raffle.getIntegralSelectSetting",
                "{\"code\":0,\"message\":\"success\",\"data\":[{\"max\":\"500\"},{\"min\":\"500\",\"max\":\"1000\"}]}");
        Members.loggedIn(10001, "小明", "13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("integralComponent").setContext(host).setActionName("integralMallHome").build().callAsync();
        IgIntegralMallAvy mall = RaffleJobsTest.started(host, IgIntegralMallAvy.class).get();
        View root = mall.getWindow().getDecorView();
        Backend.await("the categories", () -> shown(root).contains("数码周边"));
        // Lets the remaining replies land first, so the ranges request answered here is the one
        // the button makes.
        Backend.awaitReplies();

        // the "积分筛选" button opens the ranges the server set
        Screens.tap(mall.findViewById(R.id.rl_select));
        Backend.await("the ranges", () -> shown(root).contains("500积分以下"));
        assertTrue(shown(root).contains("500-1000积分"));
    }

    @Test
    public void taskPageShowsTheTasksAndSignsIn() throws Exception {
        backend.serve("integral/task");
        Members.loggedIn(10001, "小明", "13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        // integralInfo opens the task page, which loads the tasks, the points, the coupons and the
        // streak from separate replies.
        CC.obtainBuilder("integralComponent").setContext(host).setActionName("integralInfo").build().callAsync();
        ActivityController<IntegralActivity> screen = RaffleJobsTest.started(host, IntegralActivity.class);
        IntegralActivity page = screen.get();
        View root = page.getWindow().getDecorView();

        Backend.await("the tasks", () -> shown(root).contains("浏览潮玩社区"));
        // 1280 is the points figure in the task replies, as against 300 in the mall's.
        Backend.await("the points", () -> shown(root).contains("1280"));
        List<String> texts = shown(root);
        assertTrue(texts.toString(), texts.contains("完善个人资料"));
        assertTrue(texts.contains("+50积分"));
        // the coupons and the streak come in replies of their own
        Backend.await("the coupons", () -> shown(root).contains("优惠券：3"));
        Backend.await("the streak", () -> shown(root).contains("已连续签到 4 天"));

        Screens.tap(page.findViewById(R.id.tv_check));
        // Waiting for exactly one sign-in request also shows that the tap did not send it twice.
        Backend.await("the sign-in", () -> backend.params("com.xdl.cn.appservice.AppTaskService.signIn").size() == 1);
        // userNumId must equal the member number passed to Members.loggedIn.
        assertEquals(10001, new JSONObject(backend.params("com.xdl.cn.appservice.AppTaskService.signIn").get(0)).getInt("userNumId"));
        // the sign-in popup tells the new streak and its reward
        Backend.await("the sign-in popup", () -> shown(root).stream().anyMatch(t -> t.contains("+ 15")));
        // the popup reloads the page's data (PreLoader, process-wide): closing the page stops it
        screen.pause().stop().destroy();
    }

    @Test
    public void claimingATaskRewardShowsWhatItGave() throws Exception {
        backend.serve("integral/task");
        // This override leaves the task list with the single task T2; the page shows its reward
        // button as 待领取, and the tap below finds it by that text.
        backend.reply("com.xdl.cn.appservice.AppTaskService.listUserTasks", "{\"code\":0,\"message\":\"success\",\"data\":"
                + "{\"pageNum\":1,\"pageSize\":100,\"total\":1,\"list\":[{\"id\":\"T2\",\"status\":1,\"task_type\":13,"
                + "\"task_class\":\"1\",\"task_name\":\"完善个人资料\",\"task_reward\":50,"
                + "\"rewards\":[{\"id\":\"R2\",\"reward_type\":1,\"reward_desc\":\"50\"}]}]}}");
        // the reward's task, as the server tells it, carries the member's code (beyond an int)
        backend.reply("xdl.app.appTask.receiveReward", "{\"code\":0,\"message\":\"success\",\"data\":[{\"id\":2,"
                + "\"task_name\":\"完善个人资料\",\"task_reward\":50,\"task_complete_status\":\"0\",\"user_code\":1119499722136735744}]}");
        Members.loggedIn(10001, "小明", "13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("integralComponent").setContext(host).setActionName("integralInfo").build().callAsync();
        ActivityController<IntegralActivity> screen = RaffleJobsTest.started(host, IntegralActivity.class);
        View root = screen.get().getWindow().getDecorView();
        Backend.await("the task", () -> shown(root).contains("待领取"));

        Screens.tap(find(root, "待领取"));
        // The claim request is awaited before the popup, because the popup appears only after its
        // reply.
        Backend.await("the reward", () -> backend.params("xdl.app.appTask.receiveReward").size() == 1);
        Backend.await("the reward popup", () -> shown(root).contains("恭喜获得"));
        // the popup reloads the page's data (PreLoader, process-wide): closing the page stops it
        screen.pause().stop().destroy();
        // Drains replies that were still pending once the page is gone, so none of them reach the
        // next test.
        Backend.awaitReplies();
    }

    @Test
    public void browseTaskReportsItselfDoneAfterItsTime() throws Exception {
        backend.serve("integral/task", "integral/redeem", "integral/browse");
        Members.loggedIn(10001, "小明", "13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("integralComponent").setContext(host).setActionName("integralInfo").build().callAsync();
        ActivityController<IntegralActivity> screen = RaffleJobsTest.started(host, IntegralActivity.class);
        View root = screen.get().getWindow().getDecorView();
        // The browse task comes from the integral/browse replies, which link it to a goods through
        // integral/redeem.
        Backend.await("the task", () -> shown(root).contains("浏览积分好物"));

        // the task's "去完成" opens the goods it links to (link 21), with the browse countdown; it lasts
        // 30 s here, beyond what the frames drawn while the test waits (15 ms each) move the clock
        Screens.tap(find(root, "去完成"));
        // The detail is launched by the task page itself, so started watches screen.get() and not
        // the bare host.
        IntegralRedeemDetailActivity detail = RaffleJobsTest.started(screen.get(), IntegralRedeemDetailActivity.class).get();
        // The countdown text must show the full 30 s at once: no finishTask request has gone out
        // yet.
        assertEquals("浏览30秒获得奖励", Screens.text(detail, R.id.brose_timer));
        assertTrue(backend.params("xdl.app.appTask.finishTask").isEmpty());
        // Moving the main looper clock by 31 s runs the 30 s countdown with one second to spare,
        // so the timer text changes to 去领奖.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("去领奖", Screens.text(detail, R.id.brose_timer));
        Backend.await("the task report", () -> backend.params("xdl.app.appTask.finishTask").size() == 1);
        // T9 is the browse task's id in the replies; the report sends it as task_id.
        assertEquals("T9", new JSONObject(backend.params("xdl.app.appTask.finishTask").get(0)).getString("task_id"));
        screen.pause().stop().destroy();
    }

    /**
     * Returns the first TextView, depth-first, whose whole text equals the string, or null.
     * Callers use the result directly, so an absent text shows up as a failure at its first use.
     */
    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view runs no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void redeemingAGoodsOpensThePointsOrderPage() throws Exception {
        backend.serve("integral/redeem");
        Members.loggedIn(10001, "小明", "13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        // link 21 and the mall's goods open the detail this way
        CC.obtainBuilder("integralComponent").setContext(host).setActionName("integralExchangeDetail")
                .addParam("param", "PX9").build().callAsync();
        IntegralRedeemDetailActivity detail = RaffleJobsTest.started(host, IntegralRedeemDetailActivity.class).get();
        View root = detail.getWindow().getDecorView();

        Backend.await("the detail", () -> "立即兑换".equals(Screens.text(detail, R.id.single_btn)));
        Backend.await("the goods", () -> shown(root).contains("星际熊积分公仔"));
        assertEquals("PX9", new JSONObject(backend.params("xdl.app.pointExchange.detail").get(0)).getString("point_exchange_ticket_code"));
        assertEquals("立即兑换", Screens.text(detail, R.id.single_btn));

        Screens.tap(detail.findViewById(R.id.single_btn));
        // The redeem popup is attached to the same window, so a non-null action_redeem means it is
        // showing.
        Backend.await("the redeem popup", () -> root.findViewById(R.id.action_redeem) != null);
        Screens.tap(root.findViewById(R.id.action_redeem));

        // openedIntent reads the intent the detail page started. The order page gets a single JSON
        // string in the "param" extra.
        Intent order = Screens.openedIntent(detail);
        assertEquals(IntegralConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        JSONObject param = new JSONObject(order.getStringExtra("param"));
        // 6001 is the item id in the redeem replies, and the quantity stays at its default of 1
        // because the test never changes it.
        assertEquals("6001", param.getString("item_num_id"));
        assertEquals("PX9", param.getString("point_exchange_id"));
        assertEquals("1", param.getString("quantity"));
    }

    @Test
    public void aCouponValidFromItsClaimShowsItsDetail() throws Exception {
        backend.serve("integral/couponpay");
        // a coupon with no dates of its own: its start is left empty, as the server sends it
        String detail = new String(getClass().getResourceAsStream("/integral/couponpay/xdl.app.pointExchange.detail.json")
                .readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        // The two fields are spliced in right after face_value; if that exact text were missing
        // from the resource, replace would change nothing and the coupon would keep its own dates.
        backend.reply("xdl.app.pointExchange.detail", detail.replace("\"face_value\":10,", "\"face_value\":10,\"fixed_begin_term\":\"\",\"fixed_term\":\"30\","));
        Members.loggedIn(10001, "小明", "13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("integralComponent").setContext(host).setActionName("integralExchangeDetail")
                .addParam("param", "PX10").build().callAsync();
        IntegralRedeemDetailActivity page = RaffleJobsTest.started(host, IntegralRedeemDetailActivity.class).get();
        View root = page.getWindow().getDecorView();

        Backend.await("the coupon", () -> shown(root).contains("10元无门槛券"));
        // The expected line combines the empty fixed_begin_term, which reads as valid from the day
        // of the claim, with fixed_term 30 as the number of days.
        assertTrue(shown(root).toString(), shown(root).contains("领取后当天生效,有效天数30天"));
    }

    @Test
    public void couponPaidWithPointsAndCashShowsTheUnpaidResult() throws Exception {
        backend.serve("integral/couponpay");
        IntegralRedeemDetailActivity detail = payCouponByAlipay(backend);

        // the pay service stand-in answers cancelled: the result page asks the server, which says unpaid
        PaymentCouponResultActivity result = RaffleJobsTest.started(detail, PaymentCouponResultActivity.class).get();
        // Awaited, because the result page asks xdl.app.pay.checkStatus and only then fills in its
        // state.
        Backend.await("the pay state", () -> "支付失败".equals(Screens.text(result, R.id.tv_pay_result)));
        // PO77 is the order id in the confirm reply; the same id goes out in the prepay request
        // and in the status check.
        assertEquals("PO77", new JSONObject(backend.params("xdl.app.pay.checkStatus").get(0)).getString("order_id"));
        // On failure, tv_point repeats the failure text instead of the points spent.
        assertEquals("支付失败", Screens.text(result, R.id.tv_point));
    }

    @Test
    public void redemptionRecordsListTheMembersExchanges() {
        backend.serve("integral/mall", "integral/records");
        Members.loggedIn(10001, "小明", "13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("integralComponent").setContext(host).setActionName("integralMallHome").build().callAsync();
        IgIntegralMallAvy mall = RaffleJobsTest.started(host, IgIntegralMallAvy.class).get();

        // the mall's "兑换记录" button
        Screens.tap(mall.findViewById(R.id.action_record_container));
        RedemptionRecordActivity records = RaffleJobsTest.started(mall, RedemptionRecordActivity.class).get();

        // Reading only the rv list keeps the page's own header texts out of the checks.
        View list = records.findViewById(R.id.rv);
        Backend.await("the records", () -> shown(list).contains("星际熊积分公仔"));
        List<String> texts = shown(list);
        assertTrue(texts.toString(), texts.contains("10元无门槛券"));
        assertTrue(texts.contains("代金券"));
        // A record paid with points and cash shows both in one text, "1000积分+¥9.9".
        assertTrue(texts.contains("1000积分+¥9.9"));
    }

    /**
     * Redeems the coupon PX10 (100 points + ¥9.9) from its detail page and pays the cash by
     * Alipay, as a member does; returns the detail page the result page opens from.
     */
    static IntegralRedeemDetailActivity payCouponByAlipay(Backend backend) throws Exception {
        // the pay modes are kept process-wide for two hours: ask the server for them again
        java.lang.reflect.Field cached = com.draterio.app.lib.thirdpay.dlg.TpPayModeHelper.class.getDeclaredField("sCachedPayTypes");
        cached.setAccessible(true);
        // A null receiver is used because the field is static.
        cached.set(null, null);
        Members.loggedIn(10001, "小明", "13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CC.obtainBuilder("integralComponent").setContext(host).setActionName("integralExchangeDetail")
                .addParam("param", "PX10").build().callAsync();
        IntegralRedeemDetailActivity detail = RaffleJobsTest.started(host, IntegralRedeemDetailActivity.class).get();
        View root = detail.getWindow().getDecorView();
        // The button's label is awaited first, since it shows only after the detail reply has
        // filled the page.
        Backend.await("the coupon", () -> "立即兑换".equals(Screens.text(detail, R.id.single_btn)));
        assertTrue(shown(root).contains("10元无门槛券"));

        Screens.tap(detail.findViewById(R.id.single_btn));
        Backend.await("the redeem popup", () -> root.findViewById(R.id.action_redeem) != null);
        Screens.tap(root.findViewById(R.id.action_redeem));
        Backend.await("the question", () -> root.findViewById(R.id.tv_confirm) != null);
        // The confirm dialog states the points part, 100, and the cash part is paid afterwards.
        assertEquals("本次兑换需消耗100积分", Screens.text(root, R.id.tv_content));
        // Confirming places the points order, which gives the order id the later payment uses.
        Screens.tap(root.findViewById(R.id.tv_confirm));

        // the order is placed, then the cash part is paid by the mode the member picks
        Backend.await("the points order", () -> backend.params("xdl.app.order.pointOrder.confirm").size() == 1);
        assertEquals("PX10", new JSONObject(backend.params("xdl.app.order.pointOrder.confirm").get(0)).getString("point_exchange_id"));
        // The pay modes show in a dialog on the detail page, once the re-requested modes arrive.
        Backend.await("the pay modes", () -> RaffleJobsTest.dialogTexts(detail).contains("支付宝"));
        // Only fragments that have a view are searched. In the sheet holding ll_pay_types, the row
        // whose texts contain the mode's label is tapped, followed by the sheet's pay button.
        for (androidx.fragment.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            ViewGroup modes = f.getView() == null ? null : f.getView().findViewById(R.id.ll_pay_types);
            for (int i = 0; modes != null && i < modes.getChildCount(); i++) {
                if (RaffleJobsTest.texts(modes.getChildAt(i)).contains("支付宝")) {
                    Screens.tap(modes.getChildAt(i));
                    Screens.tap(f.getView().findViewById(R.id.tv_pay));
                }
            }
        }
        Backend.await("the prepay", () -> backend.params("xdl.app.pay.prepay").size() == 1);
        JSONObject prepay = new JSONObject(backend.params("xdl.app.pay.prepay").get(0));
        // out_trade_no carries the points order's id, PO77, from the confirm reply.
        assertEquals("PO77", prepay.getString("out_trade_no"));
        // The plat_type the client sends for this mode is checked exactly as sent.
        assertEquals("30", prepay.getString("plat_type"));

        // Returned so that callers can wait for the result page this detail page starts.
        return detail;
    }

    /**
     * Lays out the root view first, so texts in newly measured views count, then lists the texts
     * under the given view.
     */
    static List<String> shown(View view) {
        RaffleJobsTest.layout(view.getRootView());
        return RaffleJobsTest.texts(view);
    }
}
