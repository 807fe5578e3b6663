/*
 * Creates the header holder for the floor list. The layout resource id doubles as the view type,
 * and createFloorHolder inflates that layout through the base class's getItemView and wraps it in
 * an OrGpTitleFlr.
 */
package com.draterio.app.ordercenter.groupdetail.floor.title;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

/**
 * description: 头部标题
 */
public class OrGpTitleFty extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new OrGpTitleFlr(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.or_gp_dtl_title;
    }
}
