/*
 * Supplies the goods-floor holder to the floor RecyclerView framework by inflating the vertical
 * goods layout through getItemView and wrapping it in HomeVtlFloor.
 */
package com.draterio.app.home.floor.goods.ordinary.vtl;

import android.annotation.SuppressLint;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class HomeVtlFactory extends BaseFloorHolderFactory {

    @SuppressLint("ResourceType")
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new HomeVtlFloor(itemView);
    }

    @LayoutRes
    @Override
    public int getLayoutId() {
        return R.layout.home_vtl_view;
    }

    @Override
    public int getViewType() {
        // The layout resource id doubles as the view type, so this floor gets a type distinct from
        // floors that use other layouts.
        return getLayoutId();
    }
}
