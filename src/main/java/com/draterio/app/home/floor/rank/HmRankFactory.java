/*
 * Creates the rank floor holder by inflating the rank layout itself and wrapping it in an
 * HmRankFloor; the view type equals the layout id.
 */
package com.draterio.app.home.floor.rank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmRankFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the view is not added
        // to it here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hm_floor_rank, parent, false);
        return new HmRankFloor(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_floor_rank;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
