/*
 * Builds the holder for the recommended-goods title row by inflating the recommend_goods_title
 * layout through getItemView and wrapping it in a RecommendGoodsTitleFloor, with the layout id
 * serving as the view type.
 */
package com.draterio.app.onlinemall.searchgood.floor.title;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.onlinemall.R;

public class RecommendGoodsTitleFactory extends BaseFloorHolderFactory{

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new RecommendGoodsTitleFloor(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recommend_goods_title;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
