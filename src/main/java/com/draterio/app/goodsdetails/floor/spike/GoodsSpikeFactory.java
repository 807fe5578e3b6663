/*
 * Builds the flash-sale floor holder. It inflates gs_spike_item through the base factory and wraps
 * the view in a GoodsSpikeFloor.
 */
package com.draterio.app.goodsdetails.floor.spike;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class GoodsSpikeFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup viewGroup) {
        View view = getItemView(viewGroup);
        return new GoodsSpikeFloor(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gs_spike_item;
    }

    /**
     * Returning the layout id keeps the view type unique per layout, matching the sales factory's
     * scheme.
     */
    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
