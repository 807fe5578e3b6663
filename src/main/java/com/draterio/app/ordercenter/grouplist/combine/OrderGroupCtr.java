/*
 * Gives the floor manager a single combine: an OrderGroupCbe built for the given order status and
 * load-more listener. Each createCombines call makes a fresh combine and keeps it, so
 * getOrderListCombine returns the latest one, or null before the first call.
 */
package com.draterio.app.ordercenter.grouplist.combine;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.ordercenter.grouplist.pst.OrderGroupLoadMore;

import java.util.ArrayList;
import java.util.List;

public class OrderGroupCtr implements ICombinesProvider {

    private OrderGroupCbe mOrderGroupCbe;
    private String mOrderStatus;
    private OrderGroupLoadMore mLoadMore;

    public OrderGroupCtr(String orderStatus,
                         OrderGroupLoadMore loadMore) {
        mOrderStatus = orderStatus;
        mLoadMore = loadMore;
    }

    @Override
    public List<IFloorCombine> createCombines(int cacheVersionCode) {
        List<IFloorCombine> combines = new ArrayList<>();
        // cacheVersionCode becomes the combine's index.
        mOrderGroupCbe = new OrderGroupCbe(cacheVersionCode, mOrderStatus, mLoadMore);
        combines.add(mOrderGroupCbe);
        return combines;
    }

    public OrderGroupCbe getOrderListCombine() {
        return mOrderGroupCbe;
    }
    
}
