/*
 * Links the store order page to the preloader and the floor framework. preLoad starts an
 * OrderStoreDataLoader and returns its preload id, and visitNet refreshes the preload under mKey.
 * provideCombinesProvider creates the container whose combine handles later page requests.
 */
package com.draterio.app.ordercenter.storelist.presenter;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.ordercenter.storelist.combine.manager.OrderStoreContainer;
import com.draterio.app.ordercenter.storelist.dataload.OrderStoreDataLoader;

/**
 * 订单列表-门店订单Presenter类
 */
public class OrderStorePresenter extends AbstractPresenter {

    private OrderStoreContainer mStoreContainer;
    private OrderStoreLoadMore mLoadMoreInfo;

    public OrderStorePresenter( int pageId, OrderStoreLoadMore loadMore ) {
        super( pageId );

        this.mLoadMoreInfo = loadMore;
    }

    @Override
    public void visitNet(boolean b) {
        PreLoader.refresh( mKey );
    }

    public static int preLoad() {
        return PreLoader.preLoad( new OrderStoreDataLoader() );
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        mStoreContainer = new OrderStoreContainer( mLoadMoreInfo );
        return mStoreContainer;
    }

    /**
     * 请求 数据
     * @param page
     */
    public void onLoadOrderStoreInfo( int page ){
        // Works only after provideCombinesProvider and the container's createCombines have run;
        // before that, the container or its combine is null.
        mStoreContainer.getStoreCombine().onLoadGoodsListInfo( page );
    }
}
