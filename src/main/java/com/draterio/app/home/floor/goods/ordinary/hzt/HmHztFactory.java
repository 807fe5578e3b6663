/*
 * Creates the horizontal goods floor. The base factory inflates hm_hzt_item, which is wrapped in
 * HmHztFloor. The layout id doubles as the view type, so each layout maps to one holder kind.
 */
package com.draterio.app.home.floor.goods.ordinary.hzt;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmHztFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new HmHztFloor(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_hzt_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
