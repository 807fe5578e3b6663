/*
 * Produces mark rows for the floor list. The factory inflates at_mark_item and wraps the view in
 * an AtMarkFloor holder. createMarkFloor packs a height and a mark key into an entity and wraps it
 * in a Floor built with the same layout id that getViewType returns.
 */
package com.draterio.app.attention.floor.mark;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.attention.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;

public class AtMarkFactory  extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.at_mark_item;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new AtMarkFloor(view);
    }

    /**
     * Pass -1 as height to get the 20dp default that AtMarkFloor applies when binding.
     */
    public static Floor createMarkFloor(int height, String mark) {
        AtMarkEntity atMarkEntity = new AtMarkEntity();
        atMarkEntity.mark = mark;
        atMarkEntity.height = height;
        return Floor.buildFloor(R.layout.at_mark_item, atMarkEntity);
    }
}
