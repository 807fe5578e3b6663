/*
 * Preloads data for the Integral order confirmation screen with a fixed group of three loaders
 * (order info, address, discount) and provides IntegralConfirmInfoContainer to render it. The id
 * returned by preLoad is the key passed to the constructor and refreshed by visitNet.
 */
package com.draterio.app.confirmorder.order.presenter;

import android.content.Context;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.confirmorder.order.combines.manager.IntegralConfirmInfoContainer;
import com.draterio.app.confirmorder.order.dataload.CoAddressLoader;
import com.draterio.app.confirmorder.order.dataload.CoDiscountLoader;
import com.draterio.app.confirmorder.order.dataload.CoOrderInfoLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;

public class IntegralConfirmOrderPresenter extends AbstractPresenter {

    public String mParam;

    public IntegralConfirmOrderPresenter(int key, String param) {
        super(key);
        mParam = param;
    }

    public static int preLoad(String param, Context context) {
        return PreLoader.preLoad(
                        new CoOrderInfoLoader(param, context),
                        new CoAddressLoader(),
                        new CoDiscountLoader(param, context,null));
    }

    @Override
    public void visitNet(boolean pullToRefresh) {
        //刷新
        PreLoader.refresh(mKey);
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        //返回要使用的组灰
        return new IntegralConfirmInfoContainer(mParam);
    }

}
