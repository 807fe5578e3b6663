/*
 * Builds coupon floor holders by inflating hm_floor_coupon without attaching it to the parent, as
 * RecyclerView requires. It reports that same layout id as the view type.
 */
package com.draterio.app.home.floor.coupon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmCouponFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hm_floor_coupon, parent, false);
        return new HmCouponFloor(root);
    }

    @Override
    public int getViewType() {
        // Using the layout id as the view type ties this factory to exactly one kind of holder.
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_floor_coupon;
    }
}
