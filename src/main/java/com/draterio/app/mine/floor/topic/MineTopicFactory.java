/*
 * Creates holders for topic rows: the mine_topic_item layout id also serves as the view type, and
 * createFloorHolder wraps the view from getItemView in a MineTopicFloor.
 */
package com.draterio.app.mine.floor.topic;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.mine.R;

public class MineTopicFactory extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_topic_item;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(  parent );
        return new MineTopicFloor( view );
    }
}
