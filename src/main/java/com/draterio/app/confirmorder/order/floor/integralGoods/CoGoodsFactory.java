/*
 * Supplies CoGoodsFloor holders for the goods row of the integral order page. The view type equals
 * the layout id integral_co_goods_view, so the two always match.
 */
package com.draterio.app.confirmorder.order.floor.integralGoods;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * 商品列表
 */
public class CoGoodsFactory  extends BaseFloorHolderFactory {
    @Override
    public int getLayoutId() {
        return R.layout.integral_co_goods_view;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return  new CoGoodsFloor(view);
    }
}
