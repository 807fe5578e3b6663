/*
 * Returns CoOpenCardFloor holders for the open-card coupon row. It uses the layout id
 * co_open_card_item as the view type, so that layout identifies this floor.
 */
package com.draterio.app.confirmorder.order.floor.opencard;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * 开卡优惠券列表
 */
public class CoOpenCardFactory extends BaseFloorHolderFactory {
    @Override
    public int getLayoutId() {
        return R.layout.co_open_card_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new CoOpenCardFloor(view);
    }
}
