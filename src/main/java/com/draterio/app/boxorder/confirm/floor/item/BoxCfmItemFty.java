/*
 * Creates the holder for goods-row floors: it inflates the item view through getItemView and wraps
 * it in BoxCfmItemFlr.
 */
package com.draterio.app.boxorder.confirm.floor.item;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.boxorder.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class BoxCfmItemFty extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new BoxCfmItemFlr(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.box_cfm_goods_item;
    }

    @Override
    public int getViewType() {
        // The view type is the layout id, the same id BoxCfmGoodsCbe passes to Floor.buildFloor
        // for each goods floor.
        return getLayoutId();
    }
}
