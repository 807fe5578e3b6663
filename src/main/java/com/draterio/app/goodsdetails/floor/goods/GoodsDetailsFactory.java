/*
 * Creates the recycler holder for a single product cell: it inflates gs_details_item and wraps the
 * view in a GoodsDetailsFloor.
 */
package com.draterio.app.goodsdetails.floor.goods;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class GoodsDetailsFactory extends BaseFloorHolderFactory {

    @Override
    public int getLayoutId() {
        return R.layout.gs_details_item;
    }

    @Override
    public int getViewType() {
        // Uses the layout id as the view type, so every factory that shares this layout maps to
        // the same type.
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup container) {
        View viewType = getItemView(container);
        return new GoodsDetailsFloor(viewType);
    }
}
