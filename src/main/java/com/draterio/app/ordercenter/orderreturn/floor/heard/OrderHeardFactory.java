/*
 * Creates OrderHeardFloor holders from the order_heard_info layout. The layout resource id is also
 * used as the view type.
 */
package com.draterio.app.ordercenter.orderreturn.floor.heard;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

/**
 * 描述：退货单详情-退款及物流信息楼层
 */
public class OrderHeardFactory extends BaseFloorHolderFactory {

    /**
     * 创建退货单详情-退款及物流信息楼层
     * @param parent
     * @return
     */
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {

        View view = getItemView(parent);
        // getItemView inflates the layout given by getLayoutId.
        return new OrderHeardFloor(view);
    }

    /**
     * 返回退货单详情-退款及物流信息楼层 Layout 布局ID
     * @return
     */
    @Override
    public int getLayoutId() {
        return R.layout.order_heard_info;
    }

    /**
     * 返回退货单详情-退款及物流信息楼层 ViewType
     * @return
     */
    @Override
    public int getViewType() {
        // The view type equals the layout id, so it differs from the delivery and tail floor
        // types.
        return getLayoutId();
    }
}
