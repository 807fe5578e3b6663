/*
 * Creates the three-picture floor: the layout resource also serves as the view type, and each
 * holder is a HomeThreeFloor around the inflated item view.
 */
package com.draterio.app.home.floor.puzzles.three;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * 三张图
 */
public class HomeThreeFactory extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        // A layout shared with another factory would also share this view type.
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_three_pic;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new HomeThreeFloor(view);
    }


}
