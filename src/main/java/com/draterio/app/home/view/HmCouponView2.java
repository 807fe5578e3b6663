/*
 * Ties BaseHmCouponView to the view_hm_coupon2 layout by returning its resource id from
 * getLayoutId().
 */
package com.draterio.app.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.draterio.app.home.R;

public class HmCouponView2 extends BaseHmCouponView {

    public HmCouponView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getLayoutId() {
        return R.layout.view_hm_coupon2;
    }
}
