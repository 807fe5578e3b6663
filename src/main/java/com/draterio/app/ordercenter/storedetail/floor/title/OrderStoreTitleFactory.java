/*
 * Supplies the order header row to the floor-based list. It builds an OrderStoreTitleFloor on the
 * row view from the base class's getItemView, and returns the order_store_title_view layout id,
 * which also acts as the row's view type.
 */
package com.draterio.app.ordercenter.storedetail.floor.title;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

public class OrderStoreTitleFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View item_view = getItemView(parent);
        OrderStoreTitleFloor orderStoreTitleFloor = new OrderStoreTitleFloor(item_view);
        return orderStoreTitleFloor;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_store_title_view;
    }
}
