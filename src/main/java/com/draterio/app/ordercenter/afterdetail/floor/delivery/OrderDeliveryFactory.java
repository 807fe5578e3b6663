/*
 * Creates the delivery row holder for the after-sales detail list by inflating
 * R.layout.order_delivery_info through getItemView and wrapping it in an OrderDeliveryFloor.
 */
package com.draterio.app.ordercenter.afterdetail.floor.delivery;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

/**
 * 售后单物流 操作对象
 */

public class OrderDeliveryFactory extends BaseFloorHolderFactory {
    @Override
    public int getLayoutId() {
        return R.layout.order_delivery_info;
    }

    @Override
    public int getViewType() {
        // The layout id doubles as the view type, so it stays distinct only while no other factory
        // in the list reuses this layout.
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new OrderDeliveryFloor(view);
    }
}
