/*
 * Registers the hot-topic floor: it reports home_topic_item both as layout and as view type, and
 * wraps each inflated item view in a HomeTopicFloor.
 */
package com.draterio.app.home.floor.topic;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HomeTopicFactory extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        // Reusing the layout resource id as view type keeps the type distinct per layout.
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_topic_item;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new HomeTopicFloor(view);
    }
}
