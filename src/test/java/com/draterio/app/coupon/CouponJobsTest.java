/*
 * Starts the coupon screens through CC calls from the application context, as the app does. Each
 * test checks that the screen shows text taken from the served or written backend replies. The
 * tests use the giftcard module's test support for the backend, login and screens. One test checks
 * the expired tab with an empty reply body. Another checks that a transfer the backend refuses
 * shows its message and leaves the clipboard empty.
 */
package com.draterio.app.coupon;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The coupon jobs as the app starts them: CC couponComponent/vouchers (link type 10) opens the
 * coupon centre, whose "my coupons" entry (couponComponent/couponList) opens the member's coupons;
 * each screen shows what the backend stand-in answered.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    @Rule public Backend backend = new Backend();

    /**
     * Context for the CC calls; there is no calling activity in these tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // Every test starts with a logged-in member, because these screens load the member's
        // coupons.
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
        // An empty body, not an empty list, for the expired-coupons request; the tab is expected
        // to show its empty page anyway.
        backend.reply("ykcloud.scrm.card.invalid.card.by.usr.num.id.get", "");
        CC.obtainBuilder("couponComponent").setContext(app).setActionName("couponList").build().call();
        CouponMainActivity coupons = Screens.started(app, CouponMainActivity.class).get();

        ((ViewPager) coupons.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Tab index 2 is the third tab; the test expects it to show the empty-page text.
        Screens.awaitShows(coupons, "空空如也~");
    }

    @Test
    public void aFailedTransferCopiesNoLinkAndSaysWhy() {
        // The unused coupon list is written directly; this single coupon is the row whose transfer
        // button is tapped below.
        backend.reply("gb.scrm.couponruleCard.getUserAvailableList", "{\"code\":0,\"message\":\"ok\",\"items\":[{\"barcode\":\"CP0001\",\"name\":\"满99减10元券\",\"start_date\":\"2026-01-01 00:00:00\",\"end_date\":\"2099-12-31 23:59:59\",\"qmz\":10,\"qje\":99,\"status\":1,\"type\":\"1\",\"activity_id\":5,\"share_other_sign\":1}]}");
        // The transfer reply has a negative code and a message, and the test expects that message
        // as the toast.
        backend.reply("com.soa.scrm.api.card.service.CouponruleCardService.donationCoupon", "{\"code\":-1,\"message\":\"该券不可转赠\"}");
        CC.obtainBuilder("couponComponent").setContext(app).setActionName("couponList").build().call();
        CouponMainActivity coupons = Screens.started(app, CouponMainActivity.class).get();
        Screens.awaitShows(coupons, "满99减10元券");

        // 转赠 on the coupon opens the send popup, whose link button asks the backend to transfer it
        View row = Screens.showing(coupons.getWindow().getDecorView(), "满99减10元券");
        // Climbs up from the view showing the coupon name until it reaches a parent that holds the
        // transfer button, which is the coupon's row.
        while (row.findViewById(R.id.tv_send) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_send).performClick();
        // The popup's link button exists only once the popup is shown, so the test waits for it
        // before clicking.
        Backend.await("the send popup", () -> coupons.getWindow().getDecorView().findViewById(R.id.iv_link) != null);
        coupons.getWindow().getDecorView().findViewById(R.id.iv_link).performClick();

        Backend.await("the member is told", () -> "该券不可转赠".equals(ShadowToast.getTextOfLatestToast()));
        // A refused transfer must leave the clipboard without a primary clip.
        assertFalse(((ClipboardManager) coupons.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }
}
