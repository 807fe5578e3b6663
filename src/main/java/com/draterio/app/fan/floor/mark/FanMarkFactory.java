/*
 * Plugs the mark row into the floor list framework. The layout id also serves as the view type,
 * and each holder is a FanMarkFloor built around the view from getItemView. createMarkFloor packs
 * a height and mark into a FanMarkEntity and wraps it as a floor under that same layout id.
 */
package com.draterio.app.fan.floor.mark;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.fan.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;

public class FanMarkFactory  extends BaseFloorHolderFactory
{
    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fan_mark_item;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new FanMarkFloor(itemView);
    }

    public static Floor createMarkFloor(int height, String mark){
        FanMarkEntity blankEntity = new FanMarkEntity();
        blankEntity.mark = mark;
        blankEntity.height = height;
        // Built with the same layout id that getViewType returns.
        return Floor.buildFloor(R.layout.fan_mark_item, blankEntity);
    }
}
