/*
 * Creates rolling circle floor holders from the view that getItemView returns for the parent,
 * using the hm_crl_roll_view layout ID as both layout and view type.
 */
package com.draterio.app.home.floor.circle.roll;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmCrlRollFty extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        // HmCrlRollFlr is package-private, so code outside this package gets one through this
        // factory.
        return new HmCrlRollFlr(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_crl_roll_view;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
