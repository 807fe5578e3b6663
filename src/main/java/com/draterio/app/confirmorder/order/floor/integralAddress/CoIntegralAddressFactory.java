/*
 * Builds CoIntegralAddressFloor holders for the address row. The view type is the layout id
 * itself, so the co_address_view layout also serves as the key that selects this floor.
 */
package com.draterio.app.confirmorder.order.floor.integralAddress;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

/**
 * 收货地址
 */
public class CoIntegralAddressFactory extends BaseFloorHolderFactory {
    @Override
    public int getLayoutId() {
        return R.layout.co_address_view;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
       // The view comes from the base factory's getItemView, and the holder looks up its child
       // views by id in its constructor, so the layout must contain them.
       View view = getItemView(parent);
       return new CoIntegralAddressFloor(view);
    }
}
