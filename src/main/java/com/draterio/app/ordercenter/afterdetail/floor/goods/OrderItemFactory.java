/*
 * Builds the goods floor of the after-sale detail list: the layout id also serves as the view
 * type, and createFloorHolder wraps the view returned by the base class's getItemView in an
 * OrderItemFloor.
 */
package com.draterio.app.ordercenter.afterdetail.floor.goods;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

public class OrderItemFactory extends BaseFloorHolderFactory {

    @Override
    public int getLayoutId() {
        return R.layout.order_item_info;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new OrderItemFloor(itemView);
    }
}
