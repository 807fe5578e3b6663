/*
 * Creates OrderLogisticsFloor holders for tracking rows, inflating order_logistics_item through
 * the base factory's getItemView.
 */
package com.draterio.app.ordercenter.logistics.floor;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

public class OrderLogisticsFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        OrderLogisticsFloor holder = new OrderLogisticsFloor(itemView);
        return holder;
    }

    @Override
    public int getViewType() {
        // The view type is the layout id, the same id the combine passes to Floor.buildFloor for
        // each record.
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_logistics_item;
    }

}
