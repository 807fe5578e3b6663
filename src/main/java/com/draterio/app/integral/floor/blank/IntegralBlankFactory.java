/*
 * Creates blank spacer floors and their view holders; the view type is the layout id, which
 * createBlankFloor also passes to Floor.buildFloor.
 */
package com.draterio.app.integral.floor.blank;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.integral.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;

public class IntegralBlankFactory extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ig_blank_item;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        final View itemView = getItemView(parent);
        return new IntegralBlankFloor(itemView);
    }

    /**
     * height is in dip and color is a color resource id; pass -1 for either to get the 1 dip
     * height or the ig_FFFFFF background chosen at bind time.
     */
    public static Floor createBlankFloor(int height, int color) {
        IntegralBlankEntity data = new IntegralBlankEntity();
        data.height = height;
        data.color = color;
        return Floor.buildFloor(R.layout.ig_blank_item, data);
    }
}
