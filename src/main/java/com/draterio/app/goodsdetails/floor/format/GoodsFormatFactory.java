/*
 * Builds a GoodsFormatFloor holder from the gs_format_item layout. The layout resource id doubles
 * as the view type, so it differs from factories with other layouts.
 */
package com.draterio.app.goodsdetails.floor.format;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class GoodsFormatFactory extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.gs_format_item;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new GoodsFormatFloor(view);
    }
}
