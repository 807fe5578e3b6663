/*
 * Supplies the list with coupon rows: it reports the coupon item layout id as both the view type
 * and the layout to inflate, then wraps the inflated item view in a CouponFloor holder.
 */
package com.draterio.app.coupon.floor;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.coupon.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * 优惠券楼层转发器
 */
public class CouponFactory extends BaseFloorHolderFactory {
    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cp_item_view;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View contentView = getItemView(parent);
        CouponFloor holder = new CouponFloor(contentView);
        return holder;
    }
}
