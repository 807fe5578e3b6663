package com.draterio.app.coupon;

import android.app.Application;

import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.draterio.app.coupon.mine.CouponMainActivity;
import com.draterio.app.coupon.vouchers.CpVoucherAvy;
import com.draterio.app.giftcard.testsupport.Backend;
import com.draterio.app.giftcard.testsupport.Members;
import com.draterio.app.giftcard.testsupport.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The coupon jobs as the app starts them: CC couponComponent/vouchers (link type 10) opens the
 * coupon centre, whose "my coupons" entry (couponComponent/couponList) opens the member's coupons;
 * each screen shows what the backend stand-in answered.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    @Rule public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        Members.loggedIn();
    }

    @Test
    public void couponCentreShowsTheVouchersToClaim() {
        backend.serve("coupon/vouchers");
        CC.obtainBuilder("couponComponent").setContext(app).setActionName("vouchers").build().call();
        CpVoucherAvy centre = Screens.started(app, CpVoucherAvy.class).get();

        Screens.awaitShows(centre, "新人专享券");
    }

    @Test
    public void myCouponsShowTheUnusedCoupons() {
        backend.serve("coupon/mine");
        CC.obtainBuilder("couponComponent").setContext(app).setActionName("couponList").build().call();
        CouponMainActivity coupons = Screens.started(app, CouponMainActivity.class).get();

        Screens.awaitShows(coupons, "满99减10元券");
    }

    @Test
    public void expiredTabWithAnEmptyReplyShowsTheEmptyPage() {
        backend.serve("coupon/mine");
        backend.reply("ykcloud.scrm.card.invalid.card.by.usr.num.id.get", "");
        CC.obtainBuilder("couponComponent").setContext(app).setActionName("couponList").build().call();
        CouponMainActivity coupons = Screens.started(app, CouponMainActivity.class).get();

        ((ViewPager) coupons.findViewById(R.id.viewpager)).setCurrentItem(2);
        Screens.awaitShows(coupons, "空空如也~");
    }
}
