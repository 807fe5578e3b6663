/*
 * Inflates order_ziti_list_item into an OrderZitiInfoFloor holder for self-pickup orders.
 * Returning the layout id as the view type ties this holder to its own layout, keeping it apart
 * from OrderInfoFactory's rows.
 */
package com.draterio.app.ordercenter.orderlist.floor;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

public class OrderZitiInfoFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new OrderZitiInfoFloor(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_ziti_list_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

}
