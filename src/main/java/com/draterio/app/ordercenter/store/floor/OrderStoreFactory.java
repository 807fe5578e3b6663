/*
 * Creates view holders for store-order rows by inflating R.layout.order_store_item and wrapping it
 * in an OrderStoreFloor.
 */
package com.draterio.app.ordercenter.store.floor;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

public class OrderStoreFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        OrderStoreFloor storeFloor = new OrderStoreFloor(view);
        return storeFloor;
    }

    /**
     * The view type is the layout id, which ties this factory to floors that
     * OrderStoreCombine.setData builds with that same layout.
     */
    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_store_item;
    }
}
