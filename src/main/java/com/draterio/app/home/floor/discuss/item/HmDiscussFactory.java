/*
 * Supplies the recycler floor for one comment: it inflates the comment layout and wraps it in an
 * HmDiscussHolder, using the layout id as the view type.
 */
package com.draterio.app.home.floor.discuss.item;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * 楼层工厂类
 */
public class HmDiscussFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view =getItemView(parent);
        return new HmDiscussHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_discuss_content;
    }

    @Override
    public int getViewType() {
        // A layout resource id is unique per layout, so it can serve as a view type that won't
        // collide with other floors.
        return getLayoutId();
    }
}
