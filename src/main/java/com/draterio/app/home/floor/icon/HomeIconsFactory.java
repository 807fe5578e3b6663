/*
 * Builds the icon grid floor by wrapping the base factory's item view, taken from getItemView, in
 * a HomeIconsHolder.
 */
package com.draterio.app.home.floor.icon;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * @description 金刚区
 */
public class HomeIconsFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {

        View view = getItemView(parent);

        return new HomeIconsHolder(view);

    }

    @Override
    public int getLayoutId() {
        return R.layout.home_icon_view;
    }

    @Override
    public int getViewType() {
        // The layout id doubles as the view type, so factories with different layouts get distinct
        // types.
        return getLayoutId();
    }
}
