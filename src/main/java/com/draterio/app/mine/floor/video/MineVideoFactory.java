/*
 * Creates video card holders for the floor-based list from the mine_videos_item layout.
 */
package com.draterio.app.mine.floor.video;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.mine.R;

/**
 * 视频样式
 */
public class MineVideoFactory extends BaseFloorHolderFactory {
    @Override
    public int getLayoutId() {
        return R.layout.mine_videos_item;
    }

    @Override
    public int getViewType() {
        // The layout resource id doubles as the view type, so types stay distinct as long as each
        // factory uses its own layout.
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View inflate = getItemView(parent);
        // Each inflated item view is wrapped in a MineVideoFloor, which binds the card's data.
        return new MineVideoFloor(inflate);
    }
}
