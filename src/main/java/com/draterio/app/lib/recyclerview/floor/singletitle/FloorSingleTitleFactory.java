/*
 * Inflates the single-title layout into a FloorSingleTitleHolder.
 */
package com.draterio.app.lib.recyclerview.floor.singletitle;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.R;

/**
 * 单个分类标题
 */
public class FloorSingleTitleFactory extends BaseFloorHolderFactory {

    @Override
    public int getLayoutId() {
        return R.layout.floor_single_title_view;
    }

    @Override
    public int getViewType() {
        // Reports the layout id as the view type too, so one id serves both roles.
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new FloorSingleTitleHolder(itemView);
    }

}
