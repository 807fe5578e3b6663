/*
 * Builds the holder for the HTML-string web floor: createFloorHolder wraps the inflated item view
 * in a FloorWebDataHolder, and the layout id also serves as the view type, so this layout maps to
 * one type.
 */
package com.draterio.app.lib.recyclerview.floor.webdata;

import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.R;

/**
 * 数据 webView 楼层——生成工厂类
 */
public class FloorWebDataFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        return new FloorWebDataHolder(getItemView(parent));
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.floor_web_data_view;
    }
}
