/*
 * Creates the single-picture floor: the layout resource also serves as the view type, and each
 * holder is a HomeOneFloor around the inflated item view.
 */
package com.draterio.app.home.floor.puzzles.one;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * 单图楼层
 */
public class HomeOneFactory extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        // A layout shared with another factory would also share this view type.
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_one_pic;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new HomeOneFloor(view);
    }


}
