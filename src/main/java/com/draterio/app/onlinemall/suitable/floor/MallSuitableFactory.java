/*
 * Builds the holder for coupon floors by inflating the mall_coupon_view layout and wrapping it in
 * a MallSuitableFloor.
 */
package com.draterio.app.onlinemall.suitable.floor;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.onlinemall.R;

public class MallSuitableFactory extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        // The layout id doubles as the view type, so each distinct layout gets its own type.
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_coupon_view;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        MallSuitableFloor holder = new MallSuitableFloor(view);
        return holder;
    }
}
