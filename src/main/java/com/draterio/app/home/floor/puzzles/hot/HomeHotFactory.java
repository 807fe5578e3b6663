/*
 * Creates the hot-zone single-picture floor: the layout resource also serves as the view type, and
 * each holder is a HomeHotFloor around the inflated item view.
 */
package com.draterio.app.home.floor.puzzles.hot;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * 带热区的单图楼层
 */
public class HomeHotFactory extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        // Two factories returning the same layout would therefore report the same view type.
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_hot_pic;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new HomeHotFloor(view);
    }


}
