/*
 * Supplies HomeHztFloor holders for horizontal goods floors, built on home_hzt_item; the reported
 * view type is that same layout id.
 */
package com.draterio.app.home.floor.goods.ordinary.hzt;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * 首页横向统一商品
 */
public class HomeHztFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder( ViewGroup parent ) {
        return new HomeHztFloor( getItemView( parent ) );
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_hzt_item;
    }
}
