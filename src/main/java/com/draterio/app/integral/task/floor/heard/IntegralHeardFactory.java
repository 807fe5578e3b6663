/*
 * Creates the view holder for the heard floor from the ig_heard_item layout.
 */
package com.draterio.app.integral.task.floor.heard;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.integral.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class IntegralHeardFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        // Inflation goes through the base factory's getItemView with the given parent.
        View heardView = getItemView(parent);
        return new IntegralHeardFloor(heardView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ig_heard_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
