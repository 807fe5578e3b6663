/*
 * Inflates hm_floor_rv into an HmRvFloor, whose bind does nothing, so the item shows its layout
 * without data. The layout id doubles as the view type.
 */
package com.draterio.app.home.floor.pubu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmPubuEmptyFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        // Inflating with attachToRoot false leaves attaching the view to the RecyclerView.
        View item_view = LayoutInflater.from(parent.getContext()).inflate(this.getLayoutId(), parent, false);
        HmRvFloor holder = new HmRvFloor(item_view);
        return holder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_floor_rv;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
