/*
 * Inflates hm_floor_pubu into an HmPubuFloor, the tabbed waterfall floor, and uses the layout id
 * as the view type.
 */
package com.draterio.app.home.floor.pubu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmPubuFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item itself.
        View item_view = LayoutInflater.from(parent.getContext()).inflate(this.getLayoutId(), parent, false);
        return new HmPubuFloor(item_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_floor_pubu;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
