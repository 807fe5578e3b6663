/*
 * Supplies the recycler floor for the empty live title row. It inflates live_title_empty_layout
 * through getItemView, wraps it in a LiveTitleEmptyFloor, and uses the layout id as the view type.
 */
package com.draterio.app.goodsdetails.floor.live;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * 详情商品标题factory
 */
public class LiveTitleEmptyFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View inflateView = getItemView(parent);
        return new LiveTitleEmptyFloor(inflateView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_title_empty_layout;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
