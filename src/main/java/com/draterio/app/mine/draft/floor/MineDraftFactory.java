/*
 * Builds MineDraftFloor holders for draft items. It uses the item layout id as the view type, so
 * floors built with R.layout.mine_draft_item are matched to this factory.
 */
package com.draterio.app.mine.draft.floor;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.mine.R;

/***
 * 我的草稿箱
 */
public class MineDraftFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new MineDraftFloor(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_draft_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
