/*
 * Creates OrderDeliveryFloor holders from the order_delivery_info layout for the floor-based list.
 */
package com.draterio.app.ordercenter.orderreturn.floor.delivery;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

/**
 * 描述：退货单详情-物流信息及退款楼层
 */
public class OrderDeliveryFactory extends BaseFloorHolderFactory {

    /**
     * 创建订单详情-物流信息及退款楼层
     * @param parent
     * @return
     */
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {

        View view = getItemView(parent);
        // getItemView inflates the layout given by getLayoutId.
        return new OrderDeliveryFloor(view);
    }

    /**
     * 返回订单详情-物流信息及退款楼层 Layout 布局ID
     * @return
     */
    @Override
    public int getLayoutId() {
        return R.layout.order_delivery_info;
    }

    /**
     * 返回订单详情-物流信息及退款楼层 ViewType
     * @return
     */
    @Override
    public int getViewType() {
        // The layout resource id doubles as the view type, so each factory with its own layout
        // gets its own type.
        return getLayoutId();
    }
}
