/*
 * Callback that receives each extra page's result or error message.
 */
package com.draterio.app.coupon.expired.load;

import com.draterio.app.coupon.bean.CouponListResult;

public interface CpExpiredLoadMore {
    void onSuccess(CouponListResult couponListResult);
    void onFailed(String failed);
}
