/*
 * Creates holders for the single-image floor, wrapping the item view from getItemView in an
 * HmOneFloor and naming hm_one_pic as its layout.
 */
package com.draterio.app.home.floor.puzzles.one;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmOneFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new HmOneFloor(itemView);
    }

    /**
     * As in the other floor factories here, the layout id doubles as the view type.
     */
    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_one_pic;
    }
}
