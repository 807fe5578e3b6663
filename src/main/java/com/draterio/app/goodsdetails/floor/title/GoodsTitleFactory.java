/*
 * Builds title rows: createFloorHolder inflates gs_param_title_item through getItemView and wraps
 * it in a GoodsTitleFloor, and the layout id is also returned as the view type.
 */
package com.draterio.app.goodsdetails.floor.title;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class GoodsTitleFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new GoodsTitleFloor(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gs_param_title_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
