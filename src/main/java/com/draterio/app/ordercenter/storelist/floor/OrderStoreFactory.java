/*
 * Creates holders for store order rows by inflating the order_store_item layout through the base
 * class's getItemView and wrapping it in an OrderStoreFloor. The layout id doubles as the view
 * type.
 */
package com.draterio.app.ordercenter.storelist.floor;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.ordercenter.R;

/**
 * 订单列表-门店订单工厂类
 */
public class OrderStoreFactory extends BaseFloorHolderFactory {
    @Override
    public int getLayoutId() {
        return R.layout.order_store_item;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        View view = getItemView( parent );
        return new OrderStoreFloor( view );
    }
}
