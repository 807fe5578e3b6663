/*
 * Registers the four-picture floor: it inflates hm_four_pic and wraps the view in an HmFourFloor.
 */
package com.draterio.app.home.floor.puzzles.four;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * 四拼图
 */
public class HmFourFactory extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        // The layout id doubles as the view type, so factories with different layouts get
        // different types.
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_four_pic;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new HmFourFloor(itemView);
    }

}
