/*
 * Builds the holder for the two-picture floor: createFloorHolder wraps the view from getItemView
 * in an HmTwoFloor, and getViewType returns the layout id, so each layout maps to one view type.
 */
package com.draterio.app.home.floor.puzzles.two;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmTwoFactory extends BaseFloorHolderFactory{
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new HmTwoFloor(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_two_pic;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
