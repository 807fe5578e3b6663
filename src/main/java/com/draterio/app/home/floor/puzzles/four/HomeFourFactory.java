/*
 * Builds the four-picture floor by wrapping the base factory's item view in a HomeFourFloor.
 */
package com.draterio.app.home.floor.puzzles.four;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HomeFourFactory extends BaseFloorHolderFactory {
    
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new HomeFourFloor(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_four_pic;
    }

    @Override
    public int getViewType() {
        // Returning the layout id keeps this floor's view type distinct from floors that use other
        // layouts.
        return getLayoutId();
    }
}
