/*
 * Tells the floor list how to build the group order foot row: its layout, its view type, and an
 * OrGpFootFlr holder created on the item view made from the parent.
 */
package com.draterio.app.ordercenter.groupdetail.floor.foot;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

public class OrGpFootFty  extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        // The view type is the layout id itself, so this factory's rows share a type only with
        // rows that use the same layout.
        return getLayoutId();
    }
    @Override
    public int getLayoutId() {
        return R.layout.or_gp_dtl_foot;
    }
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new OrGpFootFlr(itemView);
    }
}
