/*
 * Builds address list rows by taking the row view from getItemView and wrapping it in an
 * AddressItemFloor that binds the data.
 */
package com.draterio.app.address.floor;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.address.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class AddressFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new AddressItemFloor(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.as_address_item;
    }

    @Override
    public int getViewType() {
        // The layout resource id also serves as the view type, so each distinct layout gives a
        // distinct type.
        return getLayoutId();
    }
}
