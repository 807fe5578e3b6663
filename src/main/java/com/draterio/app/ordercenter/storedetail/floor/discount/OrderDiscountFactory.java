/*
 * Supplies the discount summary row to the floor-based list. It builds an OrderDiscountFloor on
 * the row view from the base class's getItemView, and reports the order_discount_item layout id,
 * which also serves as the row's view type.
 */
package com.draterio.app.ordercenter.storedetail.floor.discount;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

public class OrderDiscountFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View item_view = getItemView(parent);
        OrderDiscountFloor orderDiscountFloor = new OrderDiscountFloor(item_view);
        return orderDiscountFloor;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_discount_item;
    }
}
