/*
 * Opens each recommender job screen the way the app reaches it: through an employeeComponent
 * action (openByCc), by tapping through the recommender center and the commission screen
 * (commissionHome), by handing scanned text to ScanningActivity, or by building a view model on
 * its own. Every test runs with the staff member logged in by @Before and serves the reply sets it
 * needs through the Backend rule, sometimes overriding one call with backend.reply. Each then
 * waits with Backend.await for a view or request to settle and checks what is drawn, read through
 * shows and Screens, or the request JSON recorded by backend.params. The last three tests fail one
 * page of a paged list and check that the next request asks for that page again.
 */
package com.draterio.app.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.employee.activity.CommissionHomeActivity;
import com.draterio.app.employee.activity.ConfirmWithdrawalActivity;
import com.draterio.app.employee.activity.EmployeeCouponListActivity;
import com.draterio.app.employee.activity.EmployeeDataActivity;
import com.draterio.app.employee.activity.EmployeeHomeActivity;
import com.draterio.app.employee.activity.EmployeeInComeActivity;
import com.draterio.app.employee.activity.EmployeeOderDetailActivity;
import com.draterio.app.employee.activity.EmployeeTaskActivity;
import com.draterio.app.employee.activity.ExtensionCodeActivity;
import com.draterio.app.employee.activity.InvoiceCenterActivity;
import com.draterio.app.employee.activity.OpenInvoiceActivity;
import com.draterio.app.employee.activity.RealNameActivity;
import com.draterio.app.employee.activity.ScanCodeGiftActivity;
import com.draterio.app.employee.activity.ScanPromotionCodeActivity;
import com.draterio.app.employee.activity.WithdrawalHomeActivity;
import com.draterio.app.employee.activity.WithdrawalListActivity;
import com.draterio.app.employee.pop.WithdrawalListSelectPopup;
import com.draterio.app.employee.viewmodel.InvoiceCenterViewModel;
import com.draterio.app.lib.zxing.ScanningActivity;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.EmployeeDataViewModel;
import unnamed.WithdrawalListViewModel;

/**
 * The recommender (staff) jobs past the recommender center: tasks, data, commission income,
 * withdrawal, real-name check, promotion code, scanned gift and promotion codes, coupons and
 * invoices, each opened the way the app opens it and showing what the backend stand-in answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
public class EmployeeJobsTest {

    @Rule public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test; the mobile given here is what the real-name screen later prefills.
     */
    @Before
    public void staffMember() {
        Members.loggedIn("token-7", "{\"usr_num_id\":7,\"nick_name\":\"小王\",\"mobile\":\"13800000007\","
                + "\"employee_id\":\"E1001\",\"status\":\"1\"}");
    }

    /** The screen an employeeComponent action opens, created with the component's intent. */
    private <T extends Activity> T openByCc(String action, Class<T> type, Object... params) {
        // params are read as key, value pairs: "shop_id", "S9", "is_shop", "1" becomes two
        // addParam calls. An odd count throws ArrayIndexOutOfBoundsException at params[i + 1], and
        // a key that is not a String fails the cast.
        CC.Builder call = CC.obtainBuilder("employeeComponent").setContext(app).setActionName(action);
        for (int i = 0; i < params.length; i += 2) {
            call.addParam((String) params[i], params[i + 1]);
        }
        call.build().callAsync();
        // The call is asynchronous; idling the main looper lets the component start its activity
        // before the intent is read.
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        // Fails early, naming both classes, if the action opened a different screen than the one
        // asked for.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its load requests go out
        // before the caller awaits them.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void tasksListTheSharingTasksOfTheReply() {
        backend.serve("employee/tasks");
        EmployeeTaskActivity tasks = openByCc("employeeTask", EmployeeTaskActivity.class);
        RecyclerView list = tasks.findViewById(R.id.rv_task);
        // Waits for exactly one task row, then lays the list out so the rows exist as child views
        // for shows to search.
        Backend.await("the tasks", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Screens.layout(list);

        assertTrue(shows(list, "夏日新品分享"));
        // shows matches whole texts only, so the figure 4 must be the entire text of some view in
        // the row.
        assertTrue(shows(list, "4"));
    }

    @Test
    public void dataShowsTheFiguresAndSharesOfTheReply() {
        backend.serve("employee/data");
        // The employeeInCome action is expected to open EmployeeDataActivity, not
        // EmployeeInComeActivity.
        EmployeeDataActivity data = openByCc("employeeInCome", EmployeeDataActivity.class);
        RecyclerView list = data.findViewById(R.id.rv);
        // Lays the list out on every poll, because the count views exist only after rows are bound
        // and laid out; the null check keeps Screens.text from reading a row not yet made.
        Backend.await("the figures and the shares", () -> {
            Screens.layout(list);
            // At least two items, and the first tv_order_count in the tree must read 4.
            return list.getAdapter().getItemCount() >= 2 && list.findViewById(R.id.tv_order_count) != null
                    && "4".equals(Screens.text(list, R.id.tv_order_count));
        });

        assertTrue(shows(list, "夏季新品"));
        assertEquals("4", Screens.text(list, R.id.tv_order_count));
        assertEquals("6", Screens.text(list, R.id.share_count));
    }

    /** The recommender center with its summary, then the commission screen its withdraw block opens. */
    private CommissionHomeActivity commissionHome() {
        // Needs the koc/employee replies served, because both waits below look for the summary's
        // 88.8.
        EmployeeHomeActivity home = openByCc("employeeHome", EmployeeHomeActivity.class);
        TextView commission = home.findViewById(R.id.tv_commission);
        // The center's figure is awaited before the tap, so the withdraw block opens from a loaded
        // summary.
        Backend.await("the summary", () -> "88.8".equals(commission.getText().toString()));
        Screens.tapShown(home.findViewById(R.id.layout_withdraw_right));
        CommissionHomeActivity screen = Screens.opened(home, CommissionHomeActivity.class).get();
        TextView total = screen.findViewById(R.id.tv_total_value);
        // The commission screen's total is awaited on its own, because it fills in after that
        // screen opens.
        Backend.await("the commission", () -> "88.8".equals(total.getText().toString()));
        return screen;
    }

    @Test
    public void commissionShowsTheIncomeAndItsOrders() {
        backend.serve("koc/employee", "employee/commission");
        CommissionHomeActivity commission = commissionHome();
        assertEquals("120.5", Screens.text(commission, R.id.total_get));
        assertEquals("31.7", Screens.text(commission, R.id.total_money));

        Screens.tapShown(commission.findViewById(R.id.commission_info));
        EmployeeInComeActivity income = Screens.opened(commission, EmployeeInComeActivity.class).get();
        RecyclerView orders = income.findViewById(R.id.rv);
        Backend.await("the orders", () -> orders.getAdapter() != null && orders.getAdapter().getItemCount() > 0);
        Screens.layout(orders);
        // The row amount carries a ¥ sign and two decimals, so the exact text to find is ¥6.50.
        assertTrue(shows(orders, "¥6.50"));
    }

    @Test
    public void anOrderWithoutGoodsShowsNoGoodsInTheRowOfAnOrderWithGoods() {
        backend.serve("koc/employee", "employee/commission");
        String orders = "xdl.app.ds.order.list";
        // Overrides the order list before the screen opens, so the first tab gets one order with
        // one goods line.
        backend.reply(orders, "{\"code\":0,\"data\":{\"paging_available\":false,\"records\":[{\"order_id\":\"O20260602\","
                + "\"commission_est_amount\":3.2,\"items\":[{\"name\":\"星空保温杯\",\"paid_price\":39.9,\"paid_quantity\":1}]}]}}");
        CommissionHomeActivity commission = commissionHome();
        Screens.tapShown(commission.findViewById(R.id.commission_info));
        EmployeeInComeActivity income = Screens.opened(commission, EmployeeInComeActivity.class).get();
        RecyclerView list = income.findViewById(R.id.rv);
        Backend.await("the order with goods", () -> {
            Screens.layout(list);
            return shows(list, "星空保温杯");
        });

        // the coupon orders tab lists one order without goods, in the same row
        backend.reply(orders, "{\"code\":0,\"data\":{\"paging_available\":false,\"records\":[{\"order_id\":\"O20260601\","
                + "\"commission_est_amount\":6.5,\"items\":[]}]}}");
        // The reply was swapped before this tab tap, so the tab's request gets the order whose
        // items array is empty.
        Screens.tapShown(income.findViewById(R.id.tv_coupons));
        Backend.await("the order without goods", () -> {
            Screens.layout(list);
            // commission_est_amount 6.5 is drawn as ¥6.50, which marks the second order's row as
            // shown.
            return shows(list, "¥6.50");
        });
        // findViewById returns the first ll_goods in the list. Zero children means the goods of
        // the earlier order were cleared from the row, not left behind.
        assertEquals(0, ((ViewGroup) list.findViewById(R.id.ll_goods)).getChildCount());
    }

    @Test
    public void commissionOrderOpensItsDetailWithEachGoodsCommission() {
        // employee/orderdetail adds the detail reply that the row's tap asks for.
        backend.serve("koc/employee", "employee/commission", "employee/orderdetail");
        CommissionHomeActivity commission = commissionHome();
        Screens.tapShown(commission.findViewById(R.id.commission_info));
        EmployeeInComeActivity income = Screens.opened(commission, EmployeeInComeActivity.class).get();
        RecyclerView orders = income.findViewById(R.id.rv);
        Backend.await("the orders", () -> orders.getAdapter() != null && orders.getAdapter().getItemCount() > 0);
        Screens.layout(orders);

        // the order's row opens its detail
        Screens.tapShown(orders.findViewById(R.id.layout_income));
        EmployeeOderDetailActivity detail = Screens.opened(income, EmployeeOderDetailActivity.class).get();
        TextView number = detail.findViewById(R.id.tv_order_num);
        // The order number showing is the sign that the detail reply arrived.
        Backend.await("the order", () -> "O20260601".equals(number.getText().toString()));
        // The first recorded detail request must carry the id of the tapped row.
        assertTrue(backend.params("xdl.app.ds.order.detail").get(0).contains("\"order_id\":\"O20260601\""));
        ViewGroup goods = detail.findViewById(R.id.rv_list);
        // rv_list is read as a plain ViewGroup, so both goods must be child views at the same
        // time.
        assertEquals(2, goods.getChildCount());
        assertTrue(shows(goods.getChildAt(0), "星空保温杯"));
        // The first goods shows its commission as ¥4.0, a value printed with one decimal.
        assertEquals("¥4.0", Screens.text(goods.getChildAt(0), R.id.tv_commission_money));
        assertEquals(View.VISIBLE, goods.getChildAt(0).findViewById(R.id.ll_commission).getVisibility());
        // no commission on the second goods: no commission line
        assertEquals(View.GONE, goods.getChildAt(1).findViewById(R.id.ll_commission).getVisibility());
    }

    @Test
    public void withdrawalPrechecksTheAmountAndCardEntered() {
        backend.serve("koc/employee", "employee/commission");
        CommissionHomeActivity commission = commissionHome();

        Screens.tapShown(commission.findViewById(R.id.rl_in_come));
        WithdrawalHomeActivity withdraw = Screens.opened(commission, WithdrawalHomeActivity.class).get();
        TextView fee = withdraw.findViewById(R.id.tv_poundage);
        // The fee line is awaited as the sign that the withdrawal terms have loaded.
        Backend.await("the withdrawal terms", () -> "手续费1元/次".equals(fee.getText().toString()));
        assertEquals("王小明", Screens.text(withdraw, R.id.withdrawal_name));

        ((EditText) withdraw.findViewById(R.id.withdrawal_money)).setText("50");
        ((EditText) withdraw.findViewById(R.id.withdrawal_card_number)).setText("4111111111111111");
        // With 50 entered and the terms giving a fee of 1 per withdrawal, the confirm screen is
        // expected to show ¥49.
        Screens.tapShown(withdraw.findViewById(R.id.go_withdrawal));
        ConfirmWithdrawalActivity confirm = Screens.opened(withdraw, ConfirmWithdrawalActivity.class).get();
        TextView actual = confirm.findViewById(R.id.withdrawal_account_money);
        Backend.await("the precheck", () -> "¥49".equals(actual.getText().toString()));

        // The first precheck request must carry the amount as the string 50.0, the entered 50
        // turned into a double and back into text, and the card number as typed.
        String asked = backend.params("xdl.app.ds.withdraw.precheck").get(0);
        assertTrue(asked, asked.contains("\"apply_amount\":\"50.0\"") && asked.contains("4111111111111111"));
    }

    @Test
    public void withdrawalListShowsTheWithdrawalsOfTheReply() {
        backend.serve("koc/employee", "employee/commission");
        CommissionHomeActivity commission = commissionHome();

        Screens.tapShown(commission.findViewById(R.id.withdrawal_info));
        WithdrawalListActivity withdrawals = Screens.opened(commission, WithdrawalListActivity.class).get();
        RecyclerView list = withdrawals.findViewById(R.id.rv);
        // Exactly one withdrawal row before layout, so shows searches that row.
        Backend.await("the withdrawals", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Screens.layout(list);

        assertTrue(shows(list, "¥49.00"));
        assertTrue(shows(list, "提现成功"));

        // the status filter above the list: 全部状态, then 处理中 picked, asks for status 2
        TextView status = withdrawals.findViewById(R.id.tv_all);
        assertEquals("全部状态", status.getText().toString());
        // Opens the status popup; the next wait looks it up among the screen's windows.
        Screens.tapShown(status);
        Backend.await("the statuses", () -> Screens.find(withdrawals, WithdrawalListSelectPopup.class) != null);
        Screens.tapShown(Screens.find(withdrawals, WithdrawalListSelectPopup.class).findViewById(R.id.tv_cancel));
        // anyMatch, because earlier list requests are recorded too, and only one made after the
        // pick carries status 2.
        Backend.await("the withdrawals in process", () -> backend.params("xdl.app.ds.withdraw.list").stream()
                .anyMatch(asked -> asked.contains("\"status\":\"2\"")));
        // The filter label must follow the status picked.
        assertEquals("处理中", status.getText().toString());
    }

    @Test
    public void realNameCheckSendsTheEnteredIdentityAndAnswersTheCaller() {
        backend.serve("employee/realname");
        // as the ichiban detail asks for it before its order sheet
        AtomicReference<CCResult> answer = new AtomicReference<>();
        // callAsyncCallbackOnMainThread hands the result to the lambda on the main thread; answer
        // stays null until then.
        CC.obtainBuilder("employeeComponent").setContext(app).setActionName("realName").build()
                .callAsyncCallbackOnMainThread((cc, result) -> answer.set(result));
        ShadowLooper.idleMainLooper();
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        // No answer yet: the component holds its result while the real-name screen is open.
        assertNull(answer.get());
        // Prefilled from the mobile of the member logged in by @Before.
        assertEquals("13800000007", Screens.text(realName, R.id.et_phone));

        ((EditText) realName.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) realName.findViewById(R.id.et_ide)).setText("110105199003071239");
        ((EditText) realName.findViewById(R.id.ed_code)).setText("123456");
        // Plain tap on the agree box, then tapShown on confirm, which is expected to send the
        // check.
        Screens.tap(realName.findViewById(R.id.iv_agree));
        Screens.tapShown(realName.findViewById(R.id.tv_confirm));
        // The screen finishing marks the end of a successful check.
        Backend.await("the check", realName::isFinishing);

        String sent = backend.params("xdl.app.ds.auth.real").get(0);
        assertTrue(sent, sent.contains("110105199003071239") && sent.contains("123456"));
        assertEquals("认证成功", Screens.lastToast());
        // The caller's callback can come after the screen finishes, so it is awaited separately
        // before its success is read.
        Backend.await("the caller's answer", () -> answer.get() != null);
        assertTrue(answer.get().isSuccess());
    }

    @Test
    public void extensionCodeShowsTheMembersBoundByTheCode() {
        backend.serve("employee/excode");
        ExtensionCodeActivity code = openByCc("exCode", ExtensionCodeActivity.class);
        TextView count = code.findViewById(R.id.ex_count);
        // The count line is awaited as the sign that the bound members reply arrived.
        Backend.await("the bound members", () -> "推广总数：12人".equals(count.getText().toString()));

        assertEquals("王小明", Screens.text(code, R.id.tv_name));
    }

    /** The scanner, with the camera allowed, as it waits for a code. */
    private ScanningActivity scanner() {
        // Granted before the activity is built, so the scanner starts with the camera already
        // allowed.
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        return Robolectric.buildActivity(ScanningActivity.class).setup().get();
    }

    @Test
    public void scannedGiftCodeOpensItsRewards() {
        backend.serve("employee/scan");
        ScanningActivity scanner = scanner();

        // The incentiveId query parameter is expected in the scan request as incentive_id, INC1
        // here.
        scanner.onScanQRCodeSuccess("https://m.example/pagesOther/activity/incentive?incentiveId=INC1");
        ScanCodeGiftActivity gift = Screens.opened(scanner, ScanCodeGiftActivity.class).get();

        assertTrue(backend.params("xdl.app.activity.incentive.activity.scan").get(0).contains("\"incentive_id\":\"INC1\""));
        assertEquals("一键领取好礼", Screens.text(gift, R.id.tv_all_get));
    }

    @Test
    public void scannedPromotionCodeBindsToTheRecommender() {
        backend.serve("employee/scan");
        ScanningActivity scanner = scanner();

        // The part after the dash, E2002, must be sent as employee_id; it differs from the
        // logged-in member's E1001.
        scanner.onScanQRCodeSuccess("kltgm-E2002");
        ScanPromotionCodeActivity promotion = Screens.opened(scanner, ScanPromotionCodeActivity.class).get();

        assertTrue(backend.params("xdl.app.activity.incentive.bind.scan").get(0).contains("\"employee_id\":\"E2002\""));
        // already bound to this recommender: no hint to bind
        assertEquals(View.GONE, promotion.findViewById(R.id.tv_bottom).getVisibility());
        assertEquals(View.VISIBLE, promotion.findViewById(R.id.tv_all_get).getVisibility());
    }

    /** Codes that are not the shop's, or lack a part, are let go: no crash. */
    @Test
    public void scannedCodesTheShopCannotUseAreLetGo() {
        ScanningActivity scanner = scanner();
        // Text that is not a link gets the toast and leaves the scanner open.
        scanner.onScanQRCodeSuccess("WIFI:S:Home;T:WPA;P:secret;;");
        assertEquals("暂时只能识别示例商城的二维码哦", Screens.lastToast());

        scanner.onScanQRCodeSuccess("https://hz.app.brivizo.example/toy?device_id=D1");
        // A link the shop cannot use ends the scanner instead of crashing it.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void couponsShowTheShareFiguresOfTheReply() {
        backend.serve("koc/employee", "employee/coupons");
        EmployeeHomeActivity home = openByCc("employeeHome", EmployeeHomeActivity.class);
        Screens.tapShown(home.findViewById(R.id.rl_em_coupon));
        EmployeeCouponListActivity coupons = Screens.opened(home, EmployeeCouponListActivity.class).get();
        TextView shared = coupons.findViewById(R.id.tv_get_count);
        // Only the shared count is awaited; the two figures after it are read right away.
        Backend.await("the coupon figures", () -> "5张".equals(shared.getText().toString()));

        assertEquals("2张", Screens.text(coupons, R.id.tv_end_count));
        assertEquals("40%", Screens.text(coupons, R.id.tv_end_proportion));
    }

    @Test
    public void invoiceCenterListsTheShopsOrdersAndAsksForAPersonalInvoice() {
        backend.serve("employee/invoices", "employee/invoice");
        // Extras are passed as key, value pairs through openByCc.
        InvoiceCenterActivity invoices = openByCc("invoiceHome", InvoiceCenterActivity.class,
                "shop_id", "S9", "is_shop", "1", "shop_name", "南京路店");
        TextView note = invoices.findViewById(R.id.tv_note_desc);
        // Waits for the terms note before the order list, because the two arrive on separate
        // requests.
        Backend.await("the invoice terms", () -> note.getText().toString().contains("收货7天后"));
        RecyclerView orders = invoices.findViewById(R.id.rv_pending);
        Backend.await("the orders", () -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);

        String asked = backend.params("xdl.app.order.invoice.list").get(0);
        // The shop_id extra S9 must be sent as ec_shop_num_id.
        assertTrue(asked, asked.contains("\"ec_shop_num_id\":\"S9\""));
        Screens.layout(orders);
        // The order's amount is drawn with a ¥ sign and two decimals.
        assertTrue(shows(orders, "¥99.00"));

        // the member picks the order and asks for a personal invoice
        Screens.tapShown(orders.findViewById(R.id.cb_item_select));
        Screens.tapShown(invoices.findViewById(R.id.tv_confirm));
        OpenInvoiceActivity invoice = Screens.opened(invoices, OpenInvoiceActivity.class).get();
        // Personal is picked before the title is typed and the form is submitted.
        Screens.tapShown(invoice.findViewById(R.id.rb_personal));
        ((EditText) invoice.findViewById(R.id.et_invoice_header)).setText("王小明");
        Screens.tapShown(invoice.findViewById(R.id.btn_submit));
        // Waits for exactly one submit request, then reads it.
        Backend.await("the invoice request", () -> backend.params("xdl.app.order.invoice.submit").size() == 1);
        String sent = backend.params("xdl.app.order.invoice.submit").get(0);
        // A personal invoice is sent as title_type 1 with the typed title, and the picked order
        // N1001 must be in the request.
        assertTrue(sent, sent.contains("\"title_type\":1") && sent.contains("\"invoice_title\":\"王小明\"")
                && sent.contains("N1001"));
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals text, stopping at
     * the first match. Partial text never matches, so callers pass exact strings such as ¥6.50. A
     * null view returns false, because both instanceof checks fail.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void invoiceAfterSelectAllAndUnpickingAnOrderAsksForThePickedOrdersOnly() {
        backend.serve("employee/invoices", "employee/invoice");
        // Two orders, N1001 at 99.0 and N1002 at 50.0, override the served list.
        backend.reply("xdl.app.order.invoice.list", "{\"code\":0,\"message\":\"ok\",\"data\":{\"total\":2,\"page_num\":1,"
                + "\"pages\":1,\"paging_available\":false,\"records\":["
                + "{\"order_num_id\":\"N1001\",\"real_pay_amount\":99.0,\"freigh\":0,\"total_item_count\":2,\"sub_unit_name\":\"南京路店\",\"create_dtme\":1780000000000,\"item_details\":[]},"
                + "{\"order_num_id\":\"N1002\",\"real_pay_amount\":50.0,\"freigh\":0,\"total_item_count\":1,\"sub_unit_name\":\"南京路店\",\"create_dtme\":1780000000000,\"item_details\":[]}]}}");
        // The select-all reply counts 2 orders at 149.0, which the bottom summary prints with two
        // decimals.
        backend.reply("xdl.app.order.invoice.selectAll", "{\"code\":0,\"message\":\"ok\",\"data\":{\"order_count\":2,\"total_price_tax\":149.0}}");
        InvoiceCenterActivity invoices = openByCc("invoiceHome", InvoiceCenterActivity.class,
                "shop_id", "S9", "is_shop", "1", "shop_name", "南京路店");
        RecyclerView orders = invoices.findViewById(R.id.rv_pending);
        Backend.await("the orders", () -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 2);
        Screens.layout(orders);

        // the select-all box below the list, then the first order unpicked
        ViewGroup page = (ViewGroup) invoices.findViewById(R.id.tv_confirm).getParent();
        // The select-all box shares the cb_item_select id with each row's box, so it is found
        // among the confirm button's siblings. The loop keeps the last match; if there is none,
        // selectAll stays null and the tap fails.
        View selectAll = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == R.id.cb_item_select) {
                selectAll = page.getChildAt(i);
            }
        }
        Screens.tapShown(selectAll);
        // Awaiting the summary proves the select-all reply was applied before any row is unpicked.
        Backend.await("the select-all summary", () -> "2个订单,合计: ¥149.00".equals(Screens.text(invoices, R.id.tv_bottom_summary)));
        // Laid out again before reaching into the first row.
        Screens.layout(orders);
        // Unpicks N1001, the first row.
        Screens.tapShown(orders.getChildAt(0).findViewById(R.id.cb_item_select));
        Screens.tapShown(invoices.findViewById(R.id.tv_confirm));

        Intent asked = Screens.openedIntent(invoices);
        // With a default of true, a missing extra fails too: select_all must be sent as false once
        // an order is unpicked.
        assertFalse(asked.getBooleanExtra("select_all", true));
        // Only N1002 is left picked.
        assertEquals("N1002", asked.getStringExtra("order_ids"));
    }

    @Test
    public void orderDetailOfAConsumerWithoutNameOrPhoneShowsTheMaskOnly() {
        // Nothing is served; only the detail call is answered, with an empty name and phone.
        backend.reply("xdl.app.ds.order.detail", "{\"code\":0,\"message\":\"ok\",\"data\":{\"order_id\":\"O20260602\","
                + "\"status_title\":\"待入账\",\"consumer_name\":\"\",\"consumer_telephone\":\"\","
                + "\"paid_without_express_amount\":10.0,\"commission_est_without_refund_amount\":1.0,\"items\":[]}}");
        // Built directly with the order id as the data extra, skipping the order list.
        EmployeeOderDetailActivity detail = Robolectric.buildActivity(EmployeeOderDetailActivity.class,
                new Intent(app, EmployeeOderDetailActivity.class).putExtra("data", "O20260602")).setup().get();
        TextView number = detail.findViewById(R.id.tv_order_num);
        Backend.await("the order", () -> "O20260602".equals(number.getText().toString()));

        // An empty name and phone still print the mask for both parts.
        assertEquals("（****）  ****", Screens.text(detail, R.id.tv_pay_name));
    }

    @Test
    public void sharingATaskAsksForItsPostersWhenThePriceLookupRefuses() {
        backend.serve("employee/tasks");
        // One task with one goods whose style_num_id is 501.
        backend.reply("cn.exdl.order.service.DistributionService.distributTaskQuery", "{\"code\":0,\"message\":\"ok\","
                + "\"data\":{\"page_num\":1,\"paging_available\":false,\"records\":[{\"task_id\":\"T1\",\"title\":\"夏日新品分享\","
                + "\"copywriting\":\"清凉一夏\",\"start_time\":\"2026-06-01 00:00:00\",\"end_time\":\"2099-06-30 23:59:59\","
                + "\"task_share_times_amount\":4,\"items\":[{\"task_id\":\"T1\",\"style_num_id\":501,\"item_type\":1,"
                + "\"item_name\":\"星空保温杯\"}]}]}}");
        // code 1 makes the price lookup refuse.
        backend.reply("com.gb.soa.omp.cgoods.api.service.searchstyle", "{\"code\":1,\"message\":\"busy\"}");
        EmployeeTaskActivity tasks = openByCc("employeeTask", EmployeeTaskActivity.class);
        RecyclerView list = tasks.findViewById(R.id.rv_task);
        Backend.await("the tasks", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Screens.layout(list);

        // tv_share is the first one in the laid-out list, on the single task row.
        Screens.tapShown(list.findViewById(R.id.tv_share));
        Backend.await("the poster's code", () ->
                backend.params("com.xdl.cn.service.StoreQrWebService.createDistributQrCode").size() == 1);
        // Even after the refused lookup, the poster code request must carry the goods' style as
        // s=501.
        assertTrue(backend.params("com.xdl.cn.service.StoreQrWebService.createDistributQrCode").get(0).contains("s=501"));
    }

    @Test
    public void invoiceOrdersAskAgainForThePageThatFailed() {
        backend.serve("employee/invoices");
        // The view model is used with no screen; its LiveData is read directly.
        InvoiceCenterViewModel orders = new InvoiceCenterViewModel();
        orders.loadPendingOrders(true, "S9", "1");
        Backend.await("the first page", () -> orders.getPendingData().getValue() != null);

        // With the list reply forgotten, the next request, for page 2, fails.
        backend.forget("xdl.app.order.invoice.list");
        // Keeps the first value so that any new value, even one set on failure, shows the failed
        // load was handled.
        Object first = orders.getPendingData().getValue();
        orders.loadPendingOrders(false, "S9", "1");
        Backend.await("the failed page", () -> orders.getPendingData().getValue() != first);

        backend.serve("employee/invoices");
        // Third request: page 1, failed page 2, then page 2 again. page_num 2 here shows the
        // failure did not move the page on.
        orders.loadPendingOrders(false, "S9", "1");
        Backend.await("the next page", () -> backend.params("xdl.app.order.invoice.list").size() == 3);
        String asked = backend.params("xdl.app.order.invoice.list").get(2);
        assertTrue(asked, asked.contains("\"page_num\":2"));
    }

    @Test
    public void withdrawalsAskAgainForThePageThatFailed() {
        backend.serve("employee/commission");
        WithdrawalListViewModel withdrawals = new WithdrawalListViewModel();
        // true loads the first page and false the next one, as the recorded requests of this test
        // show.
        withdrawals.getDataList(true, "2026-06-01", "2026-06-30", "全部状态");
        Backend.await("the first page", () -> withdrawals.getWithdrawalList().getValue() != null);

        backend.forget("xdl.app.ds.withdraw.list");
        Object first = withdrawals.getWithdrawalList().getValue();
        withdrawals.getDataList(false, "2026-06-01", "2026-06-30", "全部状态");
        // Compared by reference: any new value, including one set on failure, ends the wait.
        Backend.await("the failed page", () -> withdrawals.getWithdrawalList().getValue() != first);

        backend.serve("employee/commission");
        withdrawals.getDataList(false, "2026-06-01", "2026-06-30", "全部状态");
        // Three requests: page 1, page 2 failing, then page 2 asked again.
        Backend.await("the next page", () -> backend.params("xdl.app.ds.withdraw.list").size() == 3);
        String asked = backend.params("xdl.app.ds.withdraw.list").get(2);
        assertTrue(asked, asked.contains("\"page_num\":2"));
    }

    @Test
    public void browseRecordsAskAgainForThePageThatFailed() {
        backend.serve("employee/data");
        EmployeeDataViewModel data = new EmployeeDataViewModel();
        // Here the first-page flag comes last, after the dates.
        data.getEmployeeBrowseData("2026-06-01", "2026-06-30", true);
        Backend.await("the first page", () -> data.getEmployeeBrowseData().getValue() != null);

        backend.forget("xdl.app.ds.queryBrowseDetails");
        data.getEmployeeBrowseData("2026-06-01", "2026-06-30", false);
        // The failure is awaited by request count, because no LiveData value is read after it.
        Backend.await("the failed page", () -> backend.params("xdl.app.ds.queryBrowseDetails").size() == 2);
        // Lets the failed call's reply finish being handled before the reply set is served again.
        Backend.awaitReplies();

        backend.serve("employee/data");
        data.getEmployeeBrowseData("2026-06-01", "2026-06-30", false);
        Backend.await("the next page", () -> backend.params("xdl.app.ds.queryBrowseDetails").size() == 3);
        String asked = backend.params("xdl.app.ds.queryBrowseDetails").get(2);
        // page_num 2 in the third request shows the failed page was asked for again, not skipped.
        assertTrue(asked, asked.contains("\"page_num\":2"));
    }
}
