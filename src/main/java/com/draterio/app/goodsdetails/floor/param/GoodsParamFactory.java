/*
 * Builds the goods parameter floor. createFloorHolder inflates gs_param_item through getItemView
 * and wraps it in a GoodsParamFloor, and getViewType reuses the layout id so the adapter can match
 * the view to this factory.
 */
package com.draterio.app.goodsdetails.floor.param;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * 商品参数factory
 * 包含线上/自提方式
 */
public class GoodsParamFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View inflateView = getItemView(parent);
        return new GoodsParamFloor(inflateView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gs_param_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
