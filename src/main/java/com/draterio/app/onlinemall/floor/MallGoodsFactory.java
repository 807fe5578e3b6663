/*
 * Supplies the mall_goods_item layout id and builds a MallGoodsFloor holder around the view that
 * getItemView returns for the parent.
 */
package com.draterio.app.onlinemall.floor;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.onlinemall.R;

public class MallGoodsFactory
        extends BaseFloorHolderFactory {
    @Override
    public int getLayoutId() {
        return R.layout.mall_goods_item;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup viewGroup) {
        View view = getItemView(viewGroup);
        BaseFloorHolder floorHolder = new MallGoodsFloor(view);
        return floorHolder;
    }

    @Override
    public int getViewType() {
        // The layout resource id doubles as the view type, so each distinct layout gives a
        // distinct type without a separate constant.
        return getLayoutId();
    }
}
