/*
 * Supplies holders for the co_blind_info_view floor. Each call inflates the layout through
 * getItemView and wraps it in a CoBlindFloor.
 */
package com.draterio.app.confirmorder.order.floor.blindinfo;

import android.view.ViewGroup;

import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class CoBindFactory extends BaseFloorHolderFactory {
    @Override
    public int getLayoutId() {
        return R.layout.co_blind_info_view;
    }

    @Override
    public int getViewType() {
        // Reusing the layout id as the view type makes all such floors share one type and one
        // recycle pool.
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        return new CoBlindFloor(getItemView(parent));
    }
}
