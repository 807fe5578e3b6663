/*
 * Builds icon floor holders from the hm_icon_view layout. It returns that layout's resource id as
 * the view type, so each layout maps to exactly one kind of holder.
 */
package com.draterio.app.home.floor.icon;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmIconsFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        BaseFloorHolder holder = new HmIconsHolder(itemView);
        return holder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_icon_view;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
