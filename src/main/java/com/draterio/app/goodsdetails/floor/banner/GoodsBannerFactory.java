/*
 * Creates GoodsBannerFloor holders inflated from gs_bann_item.
 */
package com.draterio.app.goodsdetails.floor.banner;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class GoodsBannerFactory extends BaseFloorHolderFactory {
    @Override
    public int getViewType() {
        // The layout id is reused as the view type number.
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new GoodsBannerFloor(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gs_bann_item;
    }
}
