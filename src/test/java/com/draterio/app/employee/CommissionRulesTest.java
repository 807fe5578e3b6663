/*
 * Drives the withdraw tap on the commission screen through changed replies of xdl.app.ds.summary,
 * each set up so that a different check stops the withdrawal. The @Before step logs in a staff
 * member and serves the koc/employee replies. commissionWith then overrides only the summary,
 * opens the recommender center through the employeeComponent call and walks to the commission
 * screen. Each test sets real_name_done, withdraw_available and min_apply_amount so that one check
 * fails, then taps rl_in_come and looks for the screen or toast that check gives.
 */
package com.draterio.app.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.draterio.app.employee.activity.CommissionHomeActivity;
import com.draterio.app.employee.activity.EmployeeHomeActivity;
import com.draterio.app.employee.activity.RealNameActivity;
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
import org.robolectric.shadows.ShadowLooper;

/**
 * The checks the withdraw button of the commission screen makes, in order: real-name check done,
 * withdrawing open, at least the lowest amount available.
 */
@RunWith(RobolectricTestRunner.class)
public class CommissionRulesTest {

    @Rule public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void staffMember() {
        Members.loggedIn("token-7", "{\"usr_num_id\":7,\"nick_name\":\"小王\",\"mobile\":\"13800000007\","
                + "\"employee_id\":\"E1001\",\"status\":\"1\"}");
        backend.serve("koc/employee");
    }

    /**
     * The summary always carries withdraw_available_amount 88.8, and the caller's fields are
     * spliced in after it, so summaryFields must be comma-separated JSON members with no leading
     * or trailing comma.
     */
    private CommissionHomeActivity commissionWith(String summaryFields) {
        backend.reply("xdl.app.ds.summary", "{\"code\":0,\"message\":\"ok\",\"employee_name\":\"王小明\","
                + "\"withdraw_available_amount\":88.8," + summaryFields + "}");
        CC.obtainBuilder("employeeComponent").setContext(app).setActionName("employeeHome").build().callAsync();
        // callAsync runs through the main looper; idling it lets the component start the center
        // before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        EmployeeHomeActivity home = Robolectric.buildActivity(EmployeeHomeActivity.class, started).setup().get();
        Screens.tap(home.findViewById(R.id.layout_withdraw_right));
        CommissionHomeActivity commission = Screens.opened(home, CommissionHomeActivity.class).get();
        TextView total = commission.findViewById(R.id.tv_total_value);
        // Waiting until the total reads 88.8 shows the summary reached this screen, so the rule
        // fields are in place before any test taps.
        Backend.await("the commission", () -> "88.8".equals(total.getText().toString()));
        return commission;
    }

    @Test
    public void withdrawingBeforeTheRealNameCheckOpensTheCheck() {
        // Real-name check not done, withdrawing open, and 88.8 above the lowest 10: only the first
        // check can stop the tap.
        CommissionHomeActivity commission = commissionWith(
                "\"real_name_done\":0,\"withdraw_available\":true,\"min_apply_amount\":10");

        Screens.tap(commission.findViewById(R.id.rl_in_come));

        Screens.opened(commission, RealNameActivity.class);
    }

    @Test
    public void closedWithdrawingShowsWhyAndOpensNothing() {
        // Real name done but withdrawing closed. tv_limit must already be visible before any tap,
        // and the memo must come back as the toast.
        CommissionHomeActivity commission = commissionWith(
                "\"real_name_done\":1,\"withdraw_available\":false,\"withdraw_memo\":\"每月1日至5日可提现\",\"min_apply_amount\":10");
        assertEquals(View.VISIBLE, commission.findViewById(R.id.tv_limit).getVisibility());

        Screens.tap(commission.findViewById(R.id.rl_in_come));

        assertEquals("每月1日至5日可提现", Screens.lastToast());
        // No started activity means the tap stopped at the check instead of opening the
        // withdrawal.
        assertNull(Shadows.shadowOf(commission).getNextStartedActivity());
    }

    @Test
    public void lessThanTheLowestAmountShowsTheLowestAndOpensNothing() {
        // 88.8 available against a lowest of 100 fails the third check. The label prints 100 with
        // no decimals, while the toast prints it as 100.0, the way a double turns into text.
        CommissionHomeActivity commission = commissionWith(
                "\"real_name_done\":1,\"withdraw_available\":true,\"min_apply_amount\":100");
        assertEquals("(最低提现¥100)", Screens.text(commission, R.id.min_withdraw));

        Screens.tap(commission.findViewById(R.id.rl_in_come));

        assertEquals("每次最低提现100.0", Screens.lastToast());
        assertNull(Shadows.shadowOf(commission).getNextStartedActivity());
    }
}
