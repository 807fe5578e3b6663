/*
 * Creates the view holder for integral task rows by inflating the item view and wrapping it in an
 * IntegralItemFloor. The view type is the layout id, the same id IntegralItemCombine uses when it
 * builds each task floor.
 */
package com.draterio.app.integral.task.floor.item;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.integral.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;

public class IntegralItemFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new IntegralItemFloor(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ig_item_view;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }
}
