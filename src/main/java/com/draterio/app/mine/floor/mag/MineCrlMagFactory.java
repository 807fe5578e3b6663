/*
 * Creates holders for the circle entry row: the mi_crl_mag_item layout id also serves as the view
 * type, and createFloorHolder wraps the view from getItemView in a MineCrlMagFloor.
 */
package com.draterio.app.mine.floor.mag;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.mine.R;

public class MineCrlMagFactory extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_crl_mag_item;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(  parent );
        return new MineCrlMagFloor( view );
    }
}
