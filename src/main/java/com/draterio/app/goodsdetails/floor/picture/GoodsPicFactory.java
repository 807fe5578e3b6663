/*
 * Builds the picture floor for the floor list: wraps the inflated item view in a GoodsPicFloor and
 * reports the gs_pic_item layout id as its view type.
 */
package com.draterio.app.goodsdetails.floor.picture;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class GoodsPicFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new GoodsPicFloor(view);
    }

    @Override
    public int getViewType() {
        // Reusing the layout id keeps the view type distinct per layout.
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.gs_pic_item;
    }
}
