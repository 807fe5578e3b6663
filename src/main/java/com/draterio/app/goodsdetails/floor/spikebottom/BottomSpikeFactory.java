/*
 * Builds the bottom spike bar for the goods-details floor list: createFloorHolder inflates
 * gs_bottom_spike_view through getItemView on the parent and hands the view to a new
 * BottomSpikeFloor.
 */
package com.draterio.app.goodsdetails.floor.spikebottom;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * 底部功能区 - 门店秒杀
 */
public class BottomSpikeFactory extends BaseFloorHolderFactory {

    @Override
    public int getLayoutId() {
        return R.layout.gs_bottom_spike_view;
    }

    @Override
    public int getViewType() {
        // The layout id also serves as the view type.
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new BottomSpikeFloor(itemView);
    }
}
