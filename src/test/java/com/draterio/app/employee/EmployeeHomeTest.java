/*
 * Opens the recommender center through the employeeComponent employeeHome call for a logged-in
 * staff member, with the koc/employee replies served. Both tests wait for the order count to read
 * "3 笔" before any other check, because that figure appears only once the summary reply is bound.
 * The first test then reads the greeting, the real-name status and the commission. The second taps
 * a fixed list of tiles, each expected to start a given activity, and ends on the real-name row,
 * which opens a popup instead of a screen.
 */
package com.draterio.app.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.draterio.app.employee.activity.CommissionHomeActivity;
import com.draterio.app.employee.activity.EmployeeCouponListActivity;
import com.draterio.app.employee.activity.EmployeeDataActivity;
import com.draterio.app.employee.activity.EmployeeHomeActivity;
import com.draterio.app.employee.activity.EmployeeInComeActivity;
import com.draterio.app.employee.activity.EmployeeTaskActivity;
import com.draterio.app.employee.activity.InvoiceCenterActivity;
import com.draterio.app.employee.pop.RealNamePopup;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The recommender center, opened the way the app opens it (employeeComponent/employeeHome) for a
 * member who is staff: the figures of xdl.app.ds.summary and the member's greeting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone, the window size Screens lays out
public class EmployeeHomeTest {

    @Rule public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recommenderCenterShowsTheMembersSummary() {
        Members.loggedIn("token-7", "{\"usr_num_id\":7,\"nick_name\":\"小王\",\"mobile\":\"13800000007\","
                + "\"employee_id\":\"E1001\",\"status\":\"1\"}");
        backend.serve("koc/employee");

        CC.obtainBuilder("employeeComponent").setContext(app).setActionName("employeeHome").build().callAsync();
        // Lets the asynchronous component call run and start the center; without it,
        // getNextStartedActivity would have nothing to return yet.
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(EmployeeHomeActivity.class.getName(), started.getComponent().getClassName());

        // Built from the intent the component started, so the activity gets the same extras the
        // app would pass.
        EmployeeHomeActivity activity = Robolectric.buildActivity(EmployeeHomeActivity.class, started).setup().get();
        TextView orders = activity.findViewById(R.id.tv_order_num_value);
        Backend.await("the summary", () -> "3 笔".equals(orders.getText().toString()));

        // The greeting uses nick_name from the login JSON, not a name from the summary.
        assertEquals("Hi 小王", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已实名", ((TextView) activity.findViewById(R.id.tv_un_real)).getText().toString());
        assertEquals("88.8", ((TextView) activity.findViewById(R.id.tv_commission)).getText().toString());
    }

    @Test
    public void eachTileOfTheCenterOpensItsScreen() {
        Members.loggedIn("token-7", "{\"usr_num_id\":7,\"nick_name\":\"小王\",\"mobile\":\"13800000007\","
                + "\"employee_id\":\"E1001\",\"status\":\"1\"}");
        backend.serve("koc/employee");
        CC.obtainBuilder("employeeComponent").setContext(app).setActionName("employeeHome").build().callAsync();
        ShadowLooper.idleMainLooper();
        EmployeeHomeActivity home = Robolectric.buildActivity(EmployeeHomeActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        TextView orders = home.findViewById(R.id.tv_order_num_value);
        Backend.await("the summary", () -> "3 笔".equals(orders.getText().toString()));

        // Parallel arrays: tiles[i] is tapped and screens[i] is the activity it must start. Both
        // must keep the same length and order. There are eight pairs, and both withdraw blocks are
        // expected to open the commission screen.
        int[] tiles = {R.id.rl_em_task, R.id.rl_em_data, R.id.rl_em_list, R.id.rl_em_manager, R.id.rl_em_coupon,
                R.id.rl_today_share, R.id.layout_withdraw_right, R.id.layout_withdraw_left};
        Class<?>[] screens = {EmployeeDataActivity.class, EmployeeTaskActivity.class, EmployeeInComeActivity.class,
                InvoiceCenterActivity.class, EmployeeCouponListActivity.class, EmployeeDataActivity.class,
                CommissionHomeActivity.class, CommissionHomeActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            Screens.tapShown(home.findViewById(tiles[i]));
            // Each tap's started intent is checked right after it, before the next tile is tapped.
            assertEquals(screens[i].getName(), Screens.openedIntent(home).getComponent().getClassName());
        }
        // a member who passed the real-name check sees the details given
        Screens.tapShown(home.findViewById(R.id.rl_un_real));
        // Found with Screens.find rather than through a started intent, because this row opens a
        // popup over the same activity.
        assertNotNull(Screens.find(home, RealNamePopup.class));
    }
}
