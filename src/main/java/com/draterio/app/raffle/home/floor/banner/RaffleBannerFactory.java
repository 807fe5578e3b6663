/*
 * Creates banner floor holders by wrapping the view from getItemView in a RaffleBannerFloor. The
 * layout id also serves as the view type, so this floor's view type is tied to its layout
 * resource.
 */
package com.draterio.app.raffle.home.floor.banner;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.raffle.R;

/**
 * banner
 */
public class RaffleBannerFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View floorView = getItemView(parent);
        return new RaffleBannerFloor(floorView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.raffle_bann_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
