/*
 * Checks two guards on buying the equity card: the terms box must be ticked before any pay dialog
 * opens, and the return-record query decides whether an order may be created. Each test starts
 * from the canned storeinfo/equity replies and a logged-in member, and opens the page through
 * StoreCardJobsTest.openEquityCard. The outcome is judged by the latest toast, the latest dialog,
 * and whether the order method received a request.
 */
package com.draterio.app.storeinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;
import com.draterio.app.storeinfo.ui.activity.JiujiuEquityCardActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the equity card purchase rests on: the card terms must be agreed, and a card returned
 * within the year blocks a new one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
public class EquityCardRulesTest {

    /**
     * The order method's recorded parameters show whether an order was placed, and the return
     * method's reply decides whether it is blocked.
     */
    private static final String ORDER = "cn.exdl.order.service.OrderService.createEquityCardOrder";
    private static final String RETURN = "cn.exdl.order.service.AppEquityCardOrderService.getEquityCardReturnOrder";

    @Rule public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Loaded before each test; the tests below override only the return-record reply.
        backend.serve("storeinfo/equity");
        Members.loggedIn("t77", "{\"usr_num_id\":77}");
    }

    @Test
    public void withoutAgreeingToTheCardTermsNoPaymentStarts() {
        // The terms box is left unticked here, unlike in payByAlipay.
        JiujiuEquityCardActivity page = StoreCardJobsTest.openEquityCard();

        page.findViewById(R.id.tv_group_buy).performClick();
        assertEquals("请先阅读并勾选购卡协议", ShadowToast.getTextOfLatestToast());
        // No dialog at all means the pay-type choice never opened.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aCardReturnedWithinTheYearBlocksANewOne() {
        // sales_dtme and system_time in this reply lie within a year of each other, so the page
        // must refuse.
        backend.reply(RETURN, "{\"code\":0,\"data\":{\"sales_dtme\":\"2027-06-01 00:00:00\",\"system_time\":\"2026-12-14 10:00:00\"}}");

        payByAlipay(StoreCardJobsTest.openEquityCard());
        // Waits for any toast, then checks only its prefix, because the message may go on past it.
        Backend.await("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("抱歉哦！您之前有过退卡记录，一年内不能再次开卡了哦"));
        // The refusal comes before any order request, so nothing was sent to the order method.
        assertTrue(backend.params(ORDER).isEmpty());
    }

    @Test
    public void aCardReturnedOverAYearAgoDoesNotBlockANewOne() {
        backend.reply(RETURN, "{\"code\":0,\"data\":{\"sales_dtme\":\"2026-06-01 00:00:00\",\"system_time\":\"2026-12-14 10:00:00\"}}");

        payByAlipay(StoreCardJobsTest.openEquityCard());
        // The order request itself shows the block was not applied; its shop_id is the store that
        // openEquityCard opens.
        Backend.await("the order", () -> !backend.params(ORDER).isEmpty());
        assertTrue(backend.params(ORDER).get(0).contains("\"shop_id\":\"301\""));
    }

    /** Ticks the card terms and taps 立即开卡 on the screen, then pays by Alipay. */
    static void payByAlipay(JiujiuEquityCardActivity page) {
        // The box must be ticked before the buy tap, or the terms toast stops the flow before the
        // pay dialog opens.
        Screens.tapShown(page.findViewById(R.id.cb_container));
        Screens.tapShown(page.findViewById(R.id.tv_group_buy));
        // The pay dialog opens only after the buy tap is handled, so this waits until the latest
        // dialog holds the pay-type list.
        Backend.await("the pay types", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_pay_types) != null);
        Dialog payMode = ShadowDialog.getLatestDialog();
        ((ViewGroup) payMode.findViewById(R.id.ll_pay_types)).getChildAt(1).performClick();
        payMode.findViewById(R.id.tv_pay).performClick();
    }
}
