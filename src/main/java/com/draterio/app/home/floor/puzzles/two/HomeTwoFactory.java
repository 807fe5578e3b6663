/*
 * Creates the holder for the two-picture floor and ties it to the home_two_pic layout, whose id
 * doubles as the view type, so getViewType and getLayoutId always return the same value.
 */
package com.draterio.app.home.floor.puzzles.two;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HomeTwoFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {

        View itemView = getItemView(parent);
        return new HomeTwoFloor(itemView);
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_two_pic;
    }
}
