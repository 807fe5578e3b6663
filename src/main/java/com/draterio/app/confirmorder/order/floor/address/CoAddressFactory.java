/*
 * Supplies address-section holders to the floor-based RecyclerView. It inflates
 * co_select_address_view through the base class's getItemView and wraps the view in a
 * CoAddressFloor.
 */
package com.draterio.app.confirmorder.order.floor.address;

import android.view.ViewGroup;

import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class CoAddressFactory extends BaseFloorHolderFactory {
    @Override
    public int getLayoutId() {
        return R.layout.co_select_address_view;
    }

    @Override
    public int getViewType() {
        // The layout id doubles as the view type, so every address floor shares one type and one
        // pool of recycled holders.
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        return new CoAddressFloor(getItemView(parent));
    }
}
