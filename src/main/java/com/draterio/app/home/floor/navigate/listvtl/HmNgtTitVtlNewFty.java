/*
 * Creates HmNgtTitVtlNewFlr holders around the hm_ngt_vtl_tit_new_view layout, and uses that
 * layout's resource id as the floor's view type so each layout maps to exactly one holder type.
 */
package com.draterio.app.home.floor.navigate.listvtl;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmNgtTitVtlNewFty extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new HmNgtTitVtlNewFlr(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_ngt_vtl_tit_new_view;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
