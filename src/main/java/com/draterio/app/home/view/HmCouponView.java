/*
 * Ties BaseHmCouponView to the view_hm_coupon layout by returning its resource id from
 * getLayoutId().
 */
package com.draterio.app.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.draterio.app.home.R;

public class HmCouponView extends BaseHmCouponView {

    public HmCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getLayoutId() {
        return R.layout.view_hm_coupon;
    }
}
