/*
 * Inflates order_group_item and wraps it in an OrderGroupFloor holder. The layout id doubles as
 * the view type, so this floor's type is the layout resource id itself.
 */
package com.draterio.app.ordercenter.grouplist.floor;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

public class OrderGroupFty extends BaseFloorHolderFactory {

    @Override
    public int getLayoutId() {
        return R.layout.order_group_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup viewGroup) {
        View inflate = getItemView(viewGroup);
        return new OrderGroupFloor(inflate);
    }

}
