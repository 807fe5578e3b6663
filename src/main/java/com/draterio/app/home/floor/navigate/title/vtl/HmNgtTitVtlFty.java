/*
 * Creates HmNgtTitVtlFlr holders from the hm_ngt_vtl_tit_view layout.
 */
package com.draterio.app.home.floor.navigate.title.vtl;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmNgtTitVtlFty extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new HmNgtTitVtlFlr(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_ngt_vtl_tit_view;
    }

    @Override
    public int getViewType() {
        // The layout id doubles as the view type, so each layout maps to one kind of holder.
        return getLayoutId();
    }
}
