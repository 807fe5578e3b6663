/*
 * Provides the single floor combine for the store order list. createCombines builds one
 * OrderStoreCombine from the framework's key and the load callback given to the constructor,
 * stores it, and returns it as a one-element list. getStoreCombine returns null until
 * createCombines has run.
 */
package com.draterio.app.ordercenter.storelist.combine.manager;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.ordercenter.storelist.combine.OrderStoreCombine;
import com.draterio.app.ordercenter.storelist.presenter.OrderStoreLoadMore;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表-门店订单楼层的容器类
 */
public class OrderStoreContainer implements ICombinesProvider {

    private OrderStoreCombine  mStoreCombine;
    private OrderStoreLoadMore mStoreLoadMore;

    public OrderStoreContainer(OrderStoreLoadMore loadMore){
        this.mStoreLoadMore = loadMore;
    }

    @Override
    public List<IFloorCombine> createCombines(int key) {
        List<IFloorCombine> combines = new ArrayList<>();

        // Each call replaces the stored combine, so getStoreCombine returns the latest one.
        mStoreCombine = new OrderStoreCombine( key, mStoreLoadMore );
        combines.add( mStoreCombine );

        return combines;
    }

    public OrderStoreCombine getStoreCombine(){
        return mStoreCombine;
    }
}
