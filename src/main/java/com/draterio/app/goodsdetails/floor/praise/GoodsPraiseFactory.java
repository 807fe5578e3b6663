/*
 * Builds the review floor: wraps the inflated gs_praise_item view in a GoodsPraiseFloor and
 * reports the layout id as its view type, keeping view types distinct per layout.
 */
package com.draterio.app.goodsdetails.floor.praise;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class GoodsPraiseFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new GoodsPraiseFloor(view);
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.gs_praise_item;
    }
}
