/*
 * Inflates the single-picture layout into a FloorSinglePicHolder.
 */
package com.draterio.app.lib.recyclerview.floor.singlepic;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.R;

/**
 * 单个图片,可设置外边距
 */
public class FloorSinglePicFactory extends BaseFloorHolderFactory {

    @Override
    public int getLayoutId() {
        return R.layout.floor_single_pic_view;
    }

    @Override
    public int getViewType() {
        // Reports the layout id as the view type too, so one id serves both roles.
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new FloorSinglePicHolder(itemView);
    }


}
