/*
 * Supplies the order title floor: the order_title_info layout, that same id as the view type, and
 * an OrderTitleFloor built around the item view.
 */
package com.draterio.app.ordercenter.orderdetail.floor.ordertitle;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

public class OrderTitleFactory extends BaseFloorHolderFactory {

    @Override
    public int getLayoutId() {
        return R.layout.order_title_info;
    }

    @Override
    public int getViewType() {
        // Reusing the layout id means the view type value matches that one layout resource.
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new OrderTitleFloor(view);
    }
}
