package com.draterio.app.coupon;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.draterio.app.coupon.utils.CouponUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The coupon tabs ask the server by status: the tab titles the coupon component and the my-coupons
 * screen use map to 1 (unused), 9 (used) and 8 (expired); any other title asks for unused.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTabRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tabTitlesMapToTheServersCouponStatuses() {
        assertEquals("1", CouponUtils.getCouponStatus(app, "未使用"));
        assertEquals("9", CouponUtils.getCouponStatus(app, "已使用"));
        assertEquals("8", CouponUtils.getCouponStatus(app, "已过期"));
        assertEquals("1", CouponUtils.getCouponStatus(app, "已失效"));
        assertEquals("1", CouponUtils.getCouponStatus(app, ""));
    }
}
