/*
 * Creates the goods-line holder for the floor list. The layout resource id doubles as the view
 * type, and createFloorHolder inflates that layout through the base class's getItemView and wraps
 * it in an OrGpGoodsFlr.
 */
package com.draterio.app.ordercenter.groupdetail.floor.goods;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

/**
 * description: 商品明细信息
 */
public class OrGpGoodsFty extends BaseFloorHolderFactory {


    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new OrGpGoodsFlr(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.or_gp_dtl_goods;
    }
}
