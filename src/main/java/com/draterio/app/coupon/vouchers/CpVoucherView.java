package com.draterio.app.coupon.vouchers;

/**
 * The coupon center screen as its presenter sees it.
 */
public interface CpVoucherView {
    /**
     * The vouchers arrived (a CpVchResult).
     */
    void onSuccessData(Object object, boolean status);

    /**
     * The vouchers could not be loaded; object is the message to show.
     */
    void onErrorData(Object object);
}
