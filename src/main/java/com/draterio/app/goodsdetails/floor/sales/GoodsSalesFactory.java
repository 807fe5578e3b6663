/*
 * Builds the sales floor holder. It inflates the item view through the base factory using
 * gs_sales_view and wraps it in a GoodsSalesFloor.
 */
package com.draterio.app.goodsdetails.floor.sales;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class GoodsSalesFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup viewGroup) {
        View view = getItemView(viewGroup);
        return new GoodsSalesFloor(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gs_sales_view;
    }

    /**
     * The view type reuses the layout resource id, so each layout id maps to exactly one holder
     * kind in the list.
     */
    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
