/*
 * Builds the holder for a two-column goods row by inflating the mall_goods_two_item layout through
 * the base factory's getItemView and wrapping the view in a MallGoodsFloor.
 */
package com.draterio.app.onlinemall.searchgood.floor.goods;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.onlinemall.R;

/**
 * 描述：商品2列
 */
public class MallGoodsFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemview = getItemView(parent);
        return new MallGoodsFloor(itemview);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_goods_two_item;
    }

    @Override
    public int getViewType() {
        // The layout id is reused as the view type, so this holder's type follows its layout
        // resource.
        return getLayoutId();
    }
}
