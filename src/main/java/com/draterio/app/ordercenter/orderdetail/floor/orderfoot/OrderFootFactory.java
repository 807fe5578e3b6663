/*
 * Supplies order footer holders to the recycler list. It inflates the footer layout and wraps it
 * in an OrderFootFloor, using the layout id as the view type as well.
 */
package com.draterio.app.ordercenter.orderdetail.floor.orderfoot;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

public class OrderFootFactory extends BaseFloorHolderFactory
{
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent)
    {
        View view = getItemView(parent);
        return new OrderFootFloor(view);
    }

    @Override
    public int getLayoutId(){
        return R.layout.order_foot_info;
    }

    @Override
    public int getViewType() {
        // Returning the layout id keeps the view type unique for as long as layout ids are unique.
        return getLayoutId();
    }
}
