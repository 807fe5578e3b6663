/*
 * Supplies holders for the fan_rmd_item layout: the layout id doubles as the view type, each
 * holder is a FanRmdFloor over the inflated view, and createRmdFloor tags item data with that same
 * id, so data floors and holders share one id.
 */
package com.draterio.app.fan.floor.rmd;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.fan.R;
import com.draterio.app.fan.bean.FanRemItemInfo;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;

public class FanRmdFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup viewGroup) {
        View itemView = getItemView(viewGroup);
        return new FanRmdFloor(itemView);
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fan_rmd_item;
    }

    public static Floor createRmdFloor(FanRemItemInfo remItemInfo) {
        return Floor.buildFloor(R.layout.fan_rmd_item, remItemInfo);
    }
}
