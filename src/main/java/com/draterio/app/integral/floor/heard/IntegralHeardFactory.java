/*
 * Creates IntegralHeardFloor holders for the integral header floor; its view type is the same
 * value as its layout id, ig_heard_item.
 */
package com.draterio.app.integral.floor.heard;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.integral.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class IntegralHeardFactory extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        // Using the layout id as the view type keeps it distinct from the blank factory's type.
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ig_heard_item;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        final View itemView = getItemView(parent);
        return new IntegralHeardFloor(itemView);
    }
}
