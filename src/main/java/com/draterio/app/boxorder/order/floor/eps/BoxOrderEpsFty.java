/*
 * Creates holders for the logistics floor. Its layout id is also returned as the view type, which
 * is how floors built with box_order_eps_item reach this factory.
 */
package com.draterio.app.boxorder.order.floor.eps;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.boxorder.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class BoxOrderEpsFty extends BaseFloorHolderFactory {

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.box_order_eps_item;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup pViewGroup) {
        final View itemView = getItemView(pViewGroup);
        return new BoxOrderEpsFlr(itemView);
    }
}
