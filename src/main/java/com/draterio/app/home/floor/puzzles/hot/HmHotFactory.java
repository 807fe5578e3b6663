/*
 * Creates holders for the hot-zone image floor, wrapping the item view from getItemView in an
 * HmHotFloor and naming hm_hot_pic as its layout.
 */
package com.draterio.app.home.floor.puzzles.hot;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmHotFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new HmHotFloor(itemView);
    }

    /**
     * The layout resource id also serves as the view type, which ties this view type to one
     * layout.
     */
    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_hot_pic;
    }
}
