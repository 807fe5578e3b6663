/*
 * Builds the holder for one fan row: getItemView inflates fan_item_view, which is then wrapped in
 * FanFloor. The layout id is also returned as the view type.
 */
package com.draterio.app.fan.floor.item;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.fan.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class FanFactory extends BaseFloorHolderFactory {


    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {

        View view = getItemView(parent);

        BaseFloorHolder elHolder = new FanFloor(view);
        return elHolder ;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fan_item_view;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

}
