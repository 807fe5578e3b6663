/*
 * Supplies title rows to the floor list by wrapping the view from getItemView in a
 * RaffleTitleFloor.
 */
package com.draterio.app.raffle.home.floor.title;

import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.raffle.R;

/**
 * 功    能：标题生产类
 */
public class RaffleTitleFactory extends BaseFloorHolderFactory {


    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        return new RaffleTitleFloor(getItemView(parent));
    }

    @Override
    public int getLayoutId() {
        return R.layout.raffle_title_item;
    }

    /**
     * The layout id doubles as the view type, so rows that share this layout share one type.
     */
    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
