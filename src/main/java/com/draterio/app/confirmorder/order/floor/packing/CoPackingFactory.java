/*
 * Builds the packing floor holder by inflating co_packing_view through getItemView and wrapping
 * the view in a CoPackingFloor.
 */
package com.draterio.app.confirmorder.order.floor.packing;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class CoPackingFactory extends BaseFloorHolderFactory {

    public CoPackingFactory() {
        super();
    }

    @Override
    public int getLayoutId() {
        return R.layout.co_packing_view;
    }

    @Override
    public int getViewType() {
        // The layout resource id doubles as the view type, so it stays distinct only while no
        // other factory returns the same layout id.
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {

        View rootView = getItemView(parent);
        return new CoPackingFloor(rootView);
    }
}
