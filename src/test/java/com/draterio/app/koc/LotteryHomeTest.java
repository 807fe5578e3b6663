/*
 * Drives the lottery screens under Robolectric against canned gateway replies. Each test may log a
 * member in, primes Backend with a data set or single replies, and opens the home through the
 * kocComponent CC call or builds an activity directly. It then taps through with Screens and waits
 * with Backend.await until the expected text, request count or toast appears. backend.params grows
 * by one entry per request to a method, so tests check both what was shown and what was never
 * sent. shipBothPrizesByAlipay stops right after the confirm tap, and each shipping test waits for
 * its own outcome.
 */
package com.draterio.app.koc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.draterio.app.koc.lottery.activity.LotteryCabinetActivity;
import com.draterio.app.koc.lottery.activity.LotteryCabinetDetailActivity;
import com.draterio.app.koc.lottery.activity.LotteryHomeActivity;
import com.draterio.app.koc.lottery.activity.LotteryRecordListActivity;
import com.draterio.app.koc.lottery.pop.RealNamePopup;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;
import com.draterio.app.raffle.RaffleJobsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ichiban (一番赏) home, opened the way the app opens it (kocComponent/lottery, link 126): one goods
 * page per category of xdl.app.ichiban.cat.list, with the reply's bottom tip.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryHomeTest {

    /**
     * JUnit builds a new instance for each test, so replies set in one test never carry into the
     * next.
     */
    @Rule public Backend backend = new Backend();

    /**
     * Robolectric's application, used as the context for the CC calls and for the clipboard
     * service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void lotteryHomeShowsTheCategoriesOfTheReply() {
        backend.serve("koc/lottery");

        // The CC call is asynchronous. Idling the main looper lets the component start its
        // activity. Robolectric records that start rather than showing a screen, so the intent is
        // read back and the activity is built from it.
        CC.obtainBuilder("kocComponent").setContext(app).setActionName("lottery").build().callAsync();
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(LotteryHomeActivity.class.getName(), started.getComponent().getClassName());

        LotteryHomeActivity activity = Robolectric.buildActivity(LotteryHomeActivity.class, started).setup().get();
        ViewPager pages = activity.findViewById(R.id.vp_goods);
        // The adapter appears only after the category reply is handled, so the count of 2 is
        // polled rather than read once.
        Backend.await("the categories", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);

        TextView tip = activity.findViewById(R.id.tv_bottom_tip);
        assertEquals("理性消费，适度娱乐", tip.getText().toString());
    }

    @Test
    public void drawRecordsOfAMemberWithoutHistoryShowTheEmptyView() {
        Members.loggedIn(9, "小周", "13800000009");
        backend.serve("koc/lottery");
        // Only the my-items reply is replaced: a zero record count and no further paging, which
        // should give both the empty view and the no-more footer.
        backend.reply("xdl.app.ichiban.my.items", "{\"code\":0,\"message\":\"ok\",\"data\":{\"record_count\":0,\"paging_available\":false}}");
        CC.obtainBuilder("kocComponent").setContext(app).setActionName("lottery").build().callAsync();
        ShadowLooper.idleMainLooper();
        LotteryHomeActivity home = Robolectric.buildActivity(LotteryHomeActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();

        Screens.tap(home.findViewById(R.id.tv_record));
        LotteryRecordListActivity records = Screens.opened(home, LotteryRecordListActivity.class).get();
        // First wait until the records request was sent, then until its reply was delivered, so
        // the assertions see the finished list.
        Backend.await("the records", () -> backend.params("xdl.app.ichiban.my.items").size() == 1);
        Backend.awaitReplies();
        assertEquals("抽赏总次数:0", Screens.text(records, R.id.tv_total_count));
        assertTrue(RaffleJobsTest.texts(records.findViewById(R.id.error_layout)).contains("空空如也~"));
        assertTrue(RaffleJobsTest.texts(records.findViewById(R.id.refresh_layout)).contains("没有更多数据了"));
    }

    @Test
    public void copyingTheSeriesOfAPrizeWhoseDetailFailedCopiesNothing() {
        Members.loggedIn(9, "小周", "13800000009");
        // as a row of the prize cabinet opens it; the detail request gets the gateway's error
        Intent intent = new Intent(app, LotteryCabinetDetailActivity.class).putExtra("log_id", "L1");
        // Built straight from the intent with a log id, not through the home, so only the detail
        // request is involved.
        LotteryCabinetDetailActivity detail = Robolectric.buildActivity(LotteryCabinetDetailActivity.class, intent).setup().get();
        Backend.await("the detail asked", () -> backend.params("xdl.app.ichiban.my.item.detail").size() == 1);
        Backend.awaitReplies();

        Screens.tap(detail.findViewById(R.id.tv_copy));
        // With the detail failed there is no series to copy, so the clipboard must hold no clip at
        // all.
        assertFalse(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    @Test
    public void shippingPrizesWhoseOrderCameBackWithoutANumberAsksForNoPayment() {
        // The order reply has code 0 and an amount, but carries no order number.
        shipBothPrizesByAlipay("{\"code\":0,\"need_pay_amount\":8.0}");

        Backend.await("the failure", () -> "下单失败！请联系客服".equals(Screens.lastToast()));
        // Two extra rounds of awaitReplies give any follow-up request after the toast time to go
        // out, so the zero prepay count is not just an early read.
        Backend.awaitReplies();
        Backend.awaitReplies();
        assertEquals(0, backend.params("xdl.app.pay.prepay").size());
    }

    @Test
    public void shippingPrizesWhoseOrderIsRefusedSaysWhy() {
        // A non-zero code, so the reply's own message is expected verbatim as the toast.
        shipBothPrizesByAlipay("{\"code\":1,\"message\":\"赏品已申请发货\"}");

        Backend.await("the refusal", () -> "赏品已申请发货".equals(Screens.lastToast()));
    }

    /** The member picks both prizes of the cabinet and ships them, paid by Alipay; the order gets this reply. */
    private void shipBothPrizesByAlipay(String submitReply) {
        Members.loggedIn(9, "小周", "13800000009");
        // Three data sets (the home, the cabinet and the pay data) plus two single replies that
        // override their methods.
        backend.serve("koc/lottery", "koc/cabinet", "koc/lotterypay");
        // The settle reply gives a freight fee of 8.0, the same figure as need_pay_amount in the
        // first shipping test's order reply.
        backend.reply("xdl.app.cart.settleOrderMerge", "{\"code\":0,\"settles\":[{\"total\":{\"freight_fee\":8.0}}]}");
        backend.reply("xdl.order.merge.submit", submitReply);
        CC.obtainBuilder("kocComponent").setContext(app).setActionName("lottery").build().callAsync();
        ShadowLooper.idleMainLooper();
        LotteryHomeActivity home = Robolectric.buildActivity(LotteryHomeActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        Screens.tap(home.findViewById(R.id.tv_cabinet));
        LotteryCabinetActivity cabinet = Screens.opened(home, LotteryCabinetActivity.class).get();
        // The count label confirms that both prizes are loaded before anything is selected.
        Backend.await("the prizes", () -> "赏品共2个".equals(Screens.text(cabinet, R.id.tv_total_count)));

        // Ship, select all, then pack-ship, in this order. The sheet is awaited only after the
        // last tap.
        Screens.tap(cabinet.findViewById(R.id.tv_ship_btn));
        Screens.tap(cabinet.findViewById(R.id.tv_select_all));
        Screens.tap(cabinet.findViewById(R.id.ll_pack_ship));
        // The sheet counts as shown only once the latest dialog lists the Alipay option, not as
        // soon as any dialog exists.
        Backend.await("the ship sheet", () -> ShadowDialog.getLatestDialog() != null
                && RaffleJobsTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付宝"));
        // The amount must have been requested and answered before the pay type is chosen, so the
        // confirm tap sees a loaded amount.
        Backend.await("the amount", () -> backend.params("xdl.app.cart.settle.amount").size() == 1);
        Backend.awaitReplies();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The second child of the pay-types row is taken as the Alipay choice, so this depends on
        // the sheet's child order.
        Screens.tap(((ViewGroup) sheet.findViewById(R.id.ll_pay_types)).getChildAt(1));
        Screens.tap(sheet.findViewById(R.id.tv_confirm_ship));
    }

    @Test
    public void theRealNameFormStaysOpenForTheCodeTheSmsBrings() {
        Members.loggedIn(9, "小周", "13800000009");
        backend.reply("xdl.app.ds.auth.sms", "{\"code\":0,\"message\":\"ok\"}");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // A bare FragmentActivity hosts the popup and its callback does nothing, so only the
        // popup's own behaviour is under test.
        RealNamePopup form = new RealNamePopup(host, () -> { });
        new com.lxj.xpopup.XPopup.Builder(host).asCustom(form).show();
        Backend.await("the form", () -> form.isShow());

        // The tap sends the SMS request, and the reply above is a success.
        Screens.tap(form.findViewById(R.id.vi_sms_code));
        Backend.await("the code sent", () -> backend.params("xdl.app.ds.auth.sms").size() == 1);
        Backend.awaitReplies();
        // The form must still be showing after the reply arrives, so the member can type the code.
        assertTrue(form.isShow());
    }
}
