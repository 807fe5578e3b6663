/*
 * Creates holders for the winner-roll and two-picture floor by wrapping the view from getItemView
 * in a RaffleTwoFloor. The layout id also serves as the view type, so this floor's view type is
 * tied to its layout resource.
 */
package com.draterio.app.raffle.home.floor.pic;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.raffle.R;

/**
 * 中奖滚动与两张广告图
 */
public class RaffleTwoFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View floorView = getItemView(parent);
        return new RaffleTwoFloor(floorView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.raffle_pic_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
