/*
 * Supplies the floor manager with one combine per page: an OrderListCombine built from the order
 * status, self-pickup flag and load-more info given at construction. Each createCombines call
 * replaces the kept combine. getOrderListCombine therefore returns the combine built for the
 * latest page, or null before the first call.
 */
package com.draterio.app.ordercenter.orderlist.combine.manager;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.ordercenter.orderlist.combine.OrderListCombine;
import com.draterio.app.ordercenter.orderlist.presenter.OrderListLoadMoreInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderListContainer implements ICombinesProvider {

    private String mOrderStatus;
    boolean isZiti;
    private OrderListCombine mOrderListCombine;
    private OrderListLoadMoreInfo mListLoadMoreInfo;

    public OrderListContainer(String orderStatus, boolean ziti, OrderListLoadMoreInfo loadMoreInfo) {
        this.mOrderStatus = orderStatus;
        this.isZiti = ziti;
        this.mListLoadMoreInfo = loadMoreInfo;
    }

    @Override
    public List<IFloorCombine> createCombines(int page) {
        List<IFloorCombine> combines = new ArrayList<>();
        mOrderListCombine = new OrderListCombine(page, mOrderStatus, isZiti, mListLoadMoreInfo);
        combines.add(mOrderListCombine);
        return combines;
    }

    public OrderListCombine getOrderListCombine() {
        return mOrderListCombine;
    }
}
