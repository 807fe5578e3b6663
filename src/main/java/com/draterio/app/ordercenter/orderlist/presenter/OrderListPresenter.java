/*
 * Drives an order list through PreLoader. The static preLoad starts a list loader together with an
 * OrderParDataLoader and returns PreLoader's int id. visitNet refreshes the task stored under the
 * key given to the constructor. provideCombinesProvider builds the OrderListContainer from the
 * status, the ziti flag and the load-more callback, and keeps it, so onLoadOrderListInfo works
 * only after that method has run.
 */
package com.draterio.app.ordercenter.orderlist.presenter;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.ordercenter.orderlist.combine.manager.OrderListContainer;
import com.draterio.app.ordercenter.orderlist.dataload.OrderListDataLoader;
import com.draterio.app.ordercenter.orderlist.dataload.OrderParDataLoader;
import com.draterio.app.ordercenter.orderlist.dataload.ZitiOrderListDataLoader;

public class OrderListPresenter extends AbstractPresenter {

    private OrderListContainer mCombineContainer;
    private OrderListLoadMoreInfo mLoadMoreInfo;
    private String mOrderStatus;
    /**
     * Package-private. It is set once in the constructor and passed both to the container and to
     * every onLoadOrderListInfo call.
     */
    boolean isZiti;

    public OrderListPresenter(int key, String orderStatus, boolean ziti, OrderListLoadMoreInfo loadMoreInfo) {
        super(key);
        mOrderStatus = orderStatus;
        mLoadMoreInfo = loadMoreInfo;
        isZiti = ziti;
    }

    @Override
    public void visitNet(boolean forceLoad) {
        // forceLoad is ignored, so every call refreshes the same PreLoader task.
        PreLoader.refresh(mKey);
    }

    public static int preLoad(String orderStatus,boolean isZiti) {
        // 自提订单与普通订单使用不同的列表加载器
        return isZiti ? PreLoader.preLoad(new ZitiOrderListDataLoader(orderStatus, isZiti),
                                new OrderParDataLoader(orderStatus)) :
                PreLoader.preLoad(new OrderListDataLoader(orderStatus, isZiti),
                        new OrderParDataLoader(orderStatus));
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        mCombineContainer = new OrderListContainer(mOrderStatus,isZiti, mLoadMoreInfo);
        return mCombineContainer;
    }

    public void onLoadOrderListInfo(int status) {
        mCombineContainer.getOrderListCombine().onLoadGoodsListInfo(status, isZiti);
    }
}
