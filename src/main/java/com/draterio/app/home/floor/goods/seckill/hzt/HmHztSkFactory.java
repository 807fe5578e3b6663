/*
 * Builds the holder for this floor by inflating hm_hzt_sk_item through the base class's
 * getItemView and wrapping it in an HmHztSkFloor. The layout id is also returned as the view type.
 */
package com.draterio.app.home.floor.goods.seckill.hzt;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmHztSkFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = this.getItemView(parent);
        return new HmHztSkFloor(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_hzt_sk_item;
    }

    @Override
    public int getViewType() {
        return this.getLayoutId();
    }
}
