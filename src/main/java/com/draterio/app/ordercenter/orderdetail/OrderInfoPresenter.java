/*
 * Starts the order-detail and logistics loaders as one PreLoader group and returns its key; the
 * presenter reloads that key on demand and supplies an OrderInfoContainer as its combines
 * provider.
 */
package com.draterio.app.ordercenter.orderdetail;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.ordercenter.orderdetail.combine.manager.OrderInfoContainer;
import com.draterio.app.ordercenter.orderdetail.dataload.OrderInfoDataLoader;
import com.draterio.app.ordercenter.orderdetail.dataload.OrderInfoLogisticsDataLoader;

public class OrderInfoPresenter extends AbstractPresenter {

    public static int preLoad(String orderInfo){
        return PreLoader.preLoad(
                new OrderInfoDataLoader(orderInfo),
                new OrderInfoLogisticsDataLoader(orderInfo));
    }

    public OrderInfoPresenter(int key) {
        super(key);
    }

    @Override
    public void visitNet(boolean loadFromCache) {
        // loadFromCache is ignored, and every call re-runs the loaders registered under mKey.
        PreLoader.refresh(mKey);
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        return new OrderInfoContainer();
    }
}
