/*
 * Supplies the order item floor: the order_item_hour layout, that layout id reused as the view
 * type, and an OrderItemFloor wrapping the item view.
 */
package com.draterio.app.ordercenter.orderdetail.floor.orderitem;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

public class OrderItemFactory extends BaseFloorHolderFactory {

    @Override
    public int getLayoutId() {
        return R.layout.order_item_hour;
    }

    @Override
    public int getViewType() {
        // The view type is the layout resource id, so each distinct layout gets its own type
        // value.
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new OrderItemFloor(view);
    }
}
