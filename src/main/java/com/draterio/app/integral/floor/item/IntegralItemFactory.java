/*
 * Builds the holder for task rows by inflating the task layout through the base factory and
 * wrapping it in IntegralItemFloor.
 */
package com.draterio.app.integral.floor.item;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.integral.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class IntegralItemFactory extends BaseFloorHolderFactory
{
    @Override
    public int getLayoutId() {
        return R.layout.ig_item_view;
    }

    /**
     * Reusing the layout id as the view type keeps each row kind distinct only as long as no two
     * factories share a layout.
     */
    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        IntegralItemFloor integralItemFloor = new IntegralItemFloor(view);
        return integralItemFloor;
    }
}
