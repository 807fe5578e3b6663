package com.draterio.app.ordercenter.orderlist.fragment;

import android.os.Bundle;

/**
 * 自提订单: the pick-up orders by state (全部、待付款、待自提、待评价), the same pages as the online
 * orders, listing pick-up orders.
 */
public class OrderZitiFragment extends OrderOnlineFragment {

    public static OrderZitiFragment newInstance(String param) {
        OrderZitiFragment fragment = new OrderZitiFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    public OrderZitiFragment() {
    }

    @Override
    protected boolean isZiti() {
        return true;
    }
}
