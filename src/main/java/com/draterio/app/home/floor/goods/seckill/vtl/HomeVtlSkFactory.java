/*
 * Builds HomeVtlSkFloor holders for parent views and returns the floor layout's resource id as its
 * view type, so getViewType and getLayoutId always give the same value.
 */
package com.draterio.app.home.floor.goods.seckill.vtl;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * 竖图秒杀
 */
public class HomeVtlSkFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new HomeVtlSkFloor(view);
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_vtl_sk_view;
    }
}
