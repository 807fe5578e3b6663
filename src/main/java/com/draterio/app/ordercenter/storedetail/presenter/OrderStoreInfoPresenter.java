/*
 * Loads the store details of a single order. preLoad starts two preload tasks for one order
 * number, one for store info and one for raffle data, and returns the key of that preload group.
 * visitNet reruns every task registered under mKey, and the provided combine container is built
 * for the same order number.
 */
package com.draterio.app.ordercenter.storedetail.presenter;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.ordercenter.bean.orderlist.OrderGoodInfoBean;
import com.draterio.app.ordercenter.storedetail.combine.manager.OrderStoreInfoContainer;
import com.draterio.app.ordercenter.storedetail.dataload.OrderPosRaffleLoad;
import com.draterio.app.ordercenter.storedetail.dataload.OrderStoreInfoLoad;

public class OrderStoreInfoPresenter extends AbstractPresenter {

    public OrderGoodInfoBean mOrderBean;
    public String order_num_id;

    public OrderStoreInfoPresenter(int key, OrderGoodInfoBean order) {
        super(key);
        this.mOrderBean = order;
        // order must be non-null; its order number is copied here so provideCombinesProvider can
        // build the container from it.
        this.order_num_id = order.order_num_id;
    }

    public static int preLoad(String order_num_id) {
        return PreLoader.preLoad(new OrderStoreInfoLoad(order_num_id),new OrderPosRaffleLoad(order_num_id));
    }

    @Override
    public void visitNet(boolean isFirstTime) {
        // isFirstTime is ignored, so first and later visits both rerun every loader under mKey.
        PreLoader.refresh(mKey);
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        return new OrderStoreInfoContainer(order_num_id);
    }
}
