/*
 * Each test starts its own backend scenario. homeTab then logs member 1001 in, obtains the home
 * fragment through the component bus and hosts it in an activity through HomeTestSupport.show.
 * Each test waits for the floor or popup that the scenario's answers produce, taps it, and waits
 * for the outcome. tearDown logs out and stops whichever backend the test started.
 */
package com.draterio.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.ShopBackend;

/**
 * Claiming home coupons (the coupon floor) and the new-user reward (the popup the incentive check
 * brings), as a logged-in member on the home tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = HomeTestSupport.TALL_SCREEN)
public class CouponAndRewardTest {

    /**
     * Set inside each test rather than in a setUp, because the two tests use different scenarios.
     */
    private ShopBackend backend;

    @After
    public void tearDown() throws Exception {
        HomeTestSupport.logOut();
        HomeTestSupport.stopBackend(backend);
    }

    private ActivityController<AppCompatActivity> homeTab() {
        // Logs in before the fragment is obtained, so the tab is created for a logged-in member.
        HomeTestSupport.logIn(1001, "token-1001");
        // isFirstEnter is passed as true, and the fragment comes back under the "fragment" data
        // key of the call's result.
        Fragment home = CC.obtainBuilder("homeComponent").setActionName("getHomeFragment")
                .addParam("isFirstEnter", true).build().call().getDataItem("fragment");
        return HomeTestSupport.show(home);
    }

    @Test
    public void memberClaimsACouponOfTheCouponFloor() throws Exception {
        backend = HomeTestSupport.startBackend("coupon");
        ActivityController<AppCompatActivity> screen = homeTab();
        View root = screen.get().getWindow().getDecorView();
        HomeTestSupport.await("the coupon", () -> HomeTestSupport.texts(root).contains("满100减10"));
        assertTrue(HomeTestSupport.texts(root).contains("满100.0元可用"));
        TextView getNow = root.findViewById(R.id.tv_get_now);
        assertEquals("立即领取", getNow.getText().toString());

        // After the click, tv_get_now is looked up again on each poll, so that a rebound row's new
        // view is the one checked.
        getNow.performClick();
        HomeTestSupport.await("the coupon claimed", () -> "已领取".equals(
                ((TextView) root.findViewById(R.id.tv_get_now)).getText().toString()));
    }

    @Test
    public void newMemberReceivesTheRewardThePopupOffers() throws Exception {
        backend = HomeTestSupport.startBackend("reward");
        ActivityController<AppCompatActivity> screen = homeTab();
        ViewGroup decor = (ViewGroup) screen.get().getWindow().getDecorView();
        HomeTestSupport.await("the reward popup", () -> HomeTestSupport.texts(decor).contains("10元优惠券"));

        decor.findViewById(R.id.tv_bottom).performClick();
        HomeTestSupport.await("the reward received", () ->
                "领取成功，优惠券已存入您卡券包内".equals(ShadowToast.getTextOfLatestToast()));
        // Waits for the offer text to disappear, which shows the popup closed after the reward was
        // received.
        HomeTestSupport.await("the popup closed", () -> !HomeTestSupport.texts(decor).contains("10元优惠券"));
    }
}
