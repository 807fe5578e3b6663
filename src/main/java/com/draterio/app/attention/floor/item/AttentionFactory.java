/*
 * Supplies holders for ordinary follow-list rows, using at_item_view both as layout and as view
 * type.
 */
package com.draterio.app.attention.floor.item;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.attention.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * 关注列表工厂
 *
 */
public class AttentionFactory extends BaseFloorHolderFactory {

    @Override
    public int getLayoutId() {
        return R.layout.at_item_view;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new AttentionFloor(itemView);
    }

}
