/*
 * Supplies the floor manager with exactly one combine, an OrderStoreCombine, for a given key. It
 * keeps that combine so callers can reach it later to trigger page loads.
 */
package com.draterio.app.ordercenter.store.combine.manager;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.ordercenter.store.combine.OrderStoreCombine;
import com.draterio.app.ordercenter.store.presenter.OrderStoreLoadMore;

import java.util.ArrayList;
import java.util.List;

public class OrderStoreContainer implements ICombinesProvider {

    /**
     * This is null until createCombines runs. Each call replaces it, so getStoreCombine returns
     * the most recently created combine.
     */
    private  OrderStoreCombine mStoreCombine;
    private OrderStoreLoadMore mStoreLoadMore;

    public OrderStoreContainer(OrderStoreLoadMore orderStoreLoadMore) {
        mStoreLoadMore = orderStoreLoadMore;
    }

    @Override
    public List<IFloorCombine> createCombines(int key) {
        List<IFloorCombine> combines = new ArrayList<>();
        // The same OrderStoreLoadMore is handed to every combine this container creates.
        mStoreCombine = new OrderStoreCombine(key, mStoreLoadMore);
        combines.add(mStoreCombine);
        return combines;
    }

    public OrderStoreCombine getStoreCombine() {
        return mStoreCombine;
    }
}
