/*
 * Creates the picture-tab navigation holder by inflating hm_ngt_vtl_pic_view and wrapping it in
 * HmNgtVtlPicFlr. The layout id is also used as the view type.
 */
package com.draterio.app.home.floor.navigate.pic.vtl;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmNgtVtlPicFty extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new HmNgtVtlPicFlr(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_ngt_vtl_pic_view;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
