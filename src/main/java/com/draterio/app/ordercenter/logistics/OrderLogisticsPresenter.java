/*
 * Presenter for the logistics screen. preLoad registers a parcel-list loader and a tracking loader
 * in one preload group, gives both the same parameter string and returns the group key. The
 * activity passes that key and the same string to the constructor. visitNet reruns the whole
 * group. provideCombinesProvider builds the floor container from the stored parameter.
 */
package com.draterio.app.ordercenter.logistics;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.ordercenter.logistics.combine.manager.OrderLogisticsContainer;
import com.draterio.app.ordercenter.logistics.dataload.OrderDoubleParcelDataLoader;
import com.draterio.app.ordercenter.logistics.dataload.OrderLogisticsDataLoader;

public class OrderLogisticsPresenter extends AbstractPresenter {

    public String mParam;

    public OrderLogisticsPresenter(int key, String param) {
        super(key);
        this.mParam = param;
    }

    public static int preLoad(String param) {
        return PreLoader.preLoad(new OrderDoubleParcelDataLoader(param), new OrderLogisticsDataLoader(param));
    }

    @Override
    public void visitNet(boolean isRefresh) {
        // isRefresh is ignored: both the parcel loader and the tracking loader run again.
        PreLoader.refresh(mKey);
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        return new OrderLogisticsContainer(this.mParam);
    }
}
