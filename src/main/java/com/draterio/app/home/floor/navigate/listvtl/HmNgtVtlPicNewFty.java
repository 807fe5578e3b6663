/*
 * Creates HmNgtVtlPicNewFlr holders from the hm_ngt_vtl_pic_new_view layout for the floor list.
 */
package com.draterio.app.home.floor.navigate.listvtl;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * 主页模块多列工厂
 */
public class HmNgtVtlPicNewFty extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup viewGroup) {
        View view = getItemView(viewGroup);
        return new HmNgtVtlPicNewFlr(view);
    }

    @Override
    public int getViewType() {
        // The layout resource id doubles as the view type, so each layout maps to its own holder
        // type.
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_ngt_vtl_pic_new_view;
    }
}
