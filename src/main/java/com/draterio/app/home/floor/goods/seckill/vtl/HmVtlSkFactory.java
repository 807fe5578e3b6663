/*
 * Builds the vertical seckill floor: its layout id also serves as its view type, and each holder
 * wraps the item view in an HmVtlSkFloor.
 */
package com.draterio.app.home.floor.goods.seckill.vtl;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmVtlSkFactory extends BaseFloorHolderFactory {

    @Override
    public int getLayoutId() {
        return R.layout.hm_vtl_sk_view;
    }

    @Override
    public int getViewType() {
        // Reusing the layout resource id keeps this view type distinct from floors with other
        // layouts.
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new HmVtlSkFloor(view);
    }
}
