/*
 * Supplies CoGoodsFloor holders to the floor-based RecyclerView. Each call inflates
 * co_hour_goods_view through the base class's getItemView.
 */
package com.draterio.app.confirmorder.order.floor.goods;

import android.view.ViewGroup;

import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class CoGoodsFactory extends BaseFloorHolderFactory {

    @Override
    public int getLayoutId() {
        return R.layout.co_hour_goods_view;
    }

    /**
     * 使用layout id作为view type，这样重复的item就可以共享同一个viewtype
     */
    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        // Returns a new holder on every call; filling it with data is left to CoGoodsFloor.
        return new CoGoodsFloor(getItemView(parent));
    }
}
