/*
 * Creates holders for the three-image floor, wrapping the item view from getItemView in an
 * HmThreeFloor and naming hm_three_pic as its layout.
 */
package com.draterio.app.home.floor.puzzles.three;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmThreeFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new HmThreeFloor(itemView);
    }

    /**
     * The layout id doubles as the view type, as in the other floor factories here.
     */
    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_three_pic;
    }
}
