/*
 * Ties the topic floor to the floor framework: the hm_topic_item layout id also serves as the view
 * type, and each holder it creates is an HmTopicFloor around the view returned by getItemView.
 */
package com.draterio.app.home.floor.topic;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmTopicFactory extends BaseFloorHolderFactory {
    @Override
    public int getLayoutId() {
        return R.layout.hm_topic_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new HmTopicFloor(itemView);
    }
}
