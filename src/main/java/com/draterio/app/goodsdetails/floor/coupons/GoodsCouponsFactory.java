/*
 * Builds the coupon row holder from the gs_coupons_view layout. The layout id is also returned as
 * the view type, which ties each layout to one holder type.
 */
package com.draterio.app.goodsdetails.floor.coupons;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class GoodsCouponsFactory extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.gs_coupons_view;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new GoodsCouponFloor(view);
    }
}
