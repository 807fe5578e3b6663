/*
 * Creates OrderCodeFloor holders for the order_code_item layout. The layout id itself doubles as
 * the view type, so this layout always maps to this one holder type.
 */
package com.draterio.app.ordercenter.storedetail.floor.code;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

public class OrderCodeFactory extends BaseFloorHolderFactory {
    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_code_item;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        final View itemView = getItemView(parent);
        return new OrderCodeFloor(itemView);
    }
}
