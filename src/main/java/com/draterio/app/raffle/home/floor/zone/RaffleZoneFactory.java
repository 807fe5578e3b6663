/*
 * Supplies raffle zone cards to the floor list by wrapping the view from getItemView in a
 * RaffleZoneFloor.
 */
package com.draterio.app.raffle.home.floor.zone;

import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.raffle.R;

/**
 * 功    能：资源专区生产类
 */
public class RaffleZoneFactory extends BaseFloorHolderFactory {


    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        return new RaffleZoneFloor(getItemView(parent));
    }

    @Override
    public int getLayoutId() {
        return R.layout.raffle_zone_item;
    }

    /**
     * The layout id doubles as the view type, so cards that share this layout share one type.
     */
    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
