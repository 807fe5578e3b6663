/*
 * Builds mark rows for the recycler list. createMarkFloor wraps an OrderMarkEntity in a Floor
 * keyed by the mark layout, and createFloorHolder inflates that layout into an OrderMarkFloor that
 * binds it.
 */
package com.draterio.app.ordercenter.orderdetail.floor.mark;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.ordercenter.R;

public class OrderMarkFactory extends BaseFloorHolderFactory{
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView(parent);
        return new OrderMarkFloor(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_mark_item;
    }

    @Override
    public int getViewType() {
        // The view type reuses the layout id, which is the same id createMarkFloor passes to
        // Floor.buildFloor.
        return getLayoutId();
    }

    /**
     * Pass -1 as height to get the 20 dp default. A mark of "integralUp" gives the up arrow, and
     * any other value, null included, gives the down arrow.
     */
    public static Floor createMarkFloor(int height, String mark){
        OrderMarkEntity markEntity = new OrderMarkEntity();
        markEntity.mark = mark;
        markEntity.height = height;
        Floor floor = Floor.buildFloor(R.layout.order_mark_item, markEntity);
        return floor;
    }
}
