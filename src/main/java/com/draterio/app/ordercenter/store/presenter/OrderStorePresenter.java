/*
 * Presenter for the order store list: visitNet re-runs the PreLoader task under the key held by
 * the base class, and preLoad registers a new OrderStoreDataLoader and returns its id.
 * provideCombinesProvider builds the OrderStoreContainer and hands it the load callback from the
 * constructor. onLoadOrderStoreInfo later forwards totals to that same container.
 */
package com.draterio.app.ordercenter.store.presenter;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.ordercenter.store.combine.manager.OrderStoreContainer;
import com.draterio.app.ordercenter.store.dataload.OrderStoreDataLoader;

public class OrderStorePresenter extends AbstractPresenter {

    //加载数据接口
    private OrderStoreLoadMore mLoadMoreInfo;

    private OrderStoreContainer mStoreContainer;

    public OrderStorePresenter(final int keyId, final OrderStoreLoadMore listListMore) {
        super(keyId);
        mLoadMoreInfo = listListMore;
    }

    @Override
    public void visitNet(boolean assignment) {
        PreLoader.refresh(mKey);
    }

    public static int preLoad() {
        return PreLoader.preLoad(new OrderStoreDataLoader());
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        mStoreContainer = new OrderStoreContainer(mLoadMoreInfo);
        return mStoreContainer;
    }

    /**
     * Needs provideCombinesProvider to have run first, because mStoreContainer is only assigned
     * there and is null until then.
     */
    public void onLoadOrderStoreInfo(int total){
        mStoreContainer.getStoreCombine().onLoadGoodsListInfo(total);
    }
}
