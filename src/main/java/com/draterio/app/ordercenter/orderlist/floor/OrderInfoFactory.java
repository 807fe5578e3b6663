/*
 * Inflates order_list_item and wraps it in an OrderInfoFloor holder. The layout resource id also
 * serves as the view type, which keeps it distinct from factories that use other layouts.
 */
package com.draterio.app.ordercenter.orderlist.floor;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

public class OrderInfoFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new OrderInfoFloor(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_list_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

}
