/*
 * Builds the holder for the URL web floor: createFloorHolder wraps the inflated item view in a
 * FloorWebUrlHolder, and the layout id also serves as the view type, so this layout maps to one
 * type.
 */
package com.draterio.app.lib.recyclerview.floor.weburl;

import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.R;

/**
 * URL webView 楼层——生成工厂类
 */
public class FloorWebUrlFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        return new FloorWebUrlHolder(getItemView(parent));
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.floor_web_url_view;
    }
}
