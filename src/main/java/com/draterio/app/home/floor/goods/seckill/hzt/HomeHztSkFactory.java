/*
 * Creates the holder for this seckill floor by inflating home_hzt_sk_item through the base
 * getItemView and wrapping it in a HomeHztSkFloor.
 */
package com.draterio.app.home.floor.goods.seckill.hzt;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 *  品牌专区控件
 */
public class HomeHztSkFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new HomeHztSkFloor(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_hzt_sk_item;
    }

    @Override
    public int getViewType() {
        // The layout resource id also serves as the view type, so this floor's type stays unique
        // as long as no other factory uses the same layout.
        return getLayoutId();
    }
}
