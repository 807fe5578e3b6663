/*
 * Supplies the view holder for this goods floor. It inflates the item view from hm_vtl_view and
 * wraps it in an HmVtlFloor.
 */
package com.draterio.app.home.floor.goods.ordinary.vtl;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HmVtlFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        BaseFloorHolder baseFloorHolder = new HmVtlFloor(view);
        return baseFloorHolder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_vtl_view;
    }

    @Override
    public int getViewType() {
        // The layout resource id doubles as the view type, so this factory's type matches the
        // layout it inflates.
        return getLayoutId();
    }
}
