/*
 * Factory that builds OrderButtonFloor holders from the order_button_item layout. It returns that
 * layout id as its view type, so the view type and the inflated layout always agree, and each
 * holder it creates wraps a freshly obtained item view from getItemView.
 */
package com.draterio.app.ordercenter.button;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

public class OrderButtonFactory extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_button_item;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new OrderButtonFloor(itemView);
    }

}
