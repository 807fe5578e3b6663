/*
 * Creates holders for the spacer mark floor and builds its floors. createMarkFloor keys each floor
 * by box_mark_item, the same id that getViewType returns. That match is what routes such floors to
 * BoxMarkFloor.
 */
package com.draterio.app.boxorder.order.floor.mark;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.boxorder.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;

public class BoxMarkFactory extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.box_mark_item;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup pViewGroup) {
        final View itemView = getItemView(pViewGroup);
        return new BoxMarkFloor(itemView);
    }

    /**
     * Pass -1 as height to get the 20 dp default. The mark string is stored as given and read only
     * by BoxMarkFloor.
     */
    public static Floor createMarkFloor(int height, String mark) {

        final BoxMarkEntity integralBlankEntity = new BoxMarkEntity();
        integralBlankEntity.mark = mark;
        integralBlankEntity.height = height;
        return Floor.buildFloor(R.layout.box_mark_item, integralBlankEntity);
    }
}
