/*
 * Hands out IntegralCoPayFloor holders for the payment-summary row of the integral order page. The
 * layout id integral_co_pay_view doubles as the view type, which keeps one view type per layout.
 */
package com.draterio.app.confirmorder.order.floor.integralPay;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * 支付方式
 */
public class IntegralCoPayFactory extends BaseFloorHolderFactory {
    @Override
    public int getLayoutId() {
        return R.layout.integral_co_pay_view;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new IntegralCoPayFloor(view);
    }
}
