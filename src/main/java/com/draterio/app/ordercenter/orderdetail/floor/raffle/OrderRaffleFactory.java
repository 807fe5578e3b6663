/*
 * Supplies the raffle floor of the order detail page, using the order_detail_raffle layout id as
 * the view type and wrapping the item view in an OrderRaffleFloor.
 */
package com.draterio.app.ordercenter.orderdetail.floor.raffle;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

public class OrderRaffleFactory  extends BaseFloorHolderFactory {
    @Override
    public int getViewType() {
        // Returns the same id as getLayoutId, so the view type matches this layout.
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_detail_raffle;
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View itemView = getItemView(parent);
        return new OrderRaffleFloor(itemView);
    }
}
