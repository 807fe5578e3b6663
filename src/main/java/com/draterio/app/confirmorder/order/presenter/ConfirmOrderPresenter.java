/*
 * Starts the grouped data loading for the order confirmation screen and supplies the floor
 * container that renders it. The static preLoad parses the parameter JSON, picks a set of loaders
 * by draw status, and returns the PreLoader id. That id is then passed as the key to the
 * constructor, and visitNet refreshes the same group through mKey. The loading dialog given here
 * is shared by CoDiscountLoader and ConfirmInfoContainer.
 */
package com.draterio.app.confirmorder.order.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.google.gson.Gson;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.order.combines.manager.ConfirmInfoContainer;
import com.draterio.app.confirmorder.order.dataload.CoAddressLoader;
import com.draterio.app.confirmorder.order.dataload.CoCouponLoader;
import com.draterio.app.confirmorder.order.dataload.CoDiscountLoader;
import com.draterio.app.confirmorder.order.dataload.CoHourFreightLoader;
import com.draterio.app.confirmorder.order.dataload.CoIntegralExtendLoader;
import com.draterio.app.confirmorder.order.dataload.CoOrderInfoLoader;
import com.draterio.app.confirmorder.order.dataload.GoodsSkuDataLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;

public class ConfirmOrderPresenter extends AbstractPresenter {

    public String mParam;
    private LoadingProgressDialog mLoading;

    public ConfirmOrderPresenter(int key, String param, LoadingProgressDialog loading) {
        super(key);
        mParam = param;
        mLoading = loading;
    }

    public static int preLoad(String param, Context context, LoadingProgressDialog loading) {
        CoParam coParam = new Gson().fromJson(param, CoParam.class);
        //判断抽奖状态
        if (!TextUtils.isEmpty(coParam.draw_status) && TextUtils.equals(coParam.draw_status,"1")){
            return PreLoader.preLoad(
                    new CoOrderInfoLoader(param, context),
                    new CoAddressLoader(),
                    new GoodsSkuDataLoader(param),
                    new CoIntegralExtendLoader(),
                    new CoDiscountLoader(param,context,loading));
        }else {
            return PreLoader.preLoad(
                    new CoOrderInfoLoader(param, context),
                    new CoCouponLoader(param),
                    new CoAddressLoader(),
                    new CoHourFreightLoader(),
                    new GoodsSkuDataLoader(param),
                    new CoIntegralExtendLoader(),
                    new CoDiscountLoader(param,context,loading));
        }
    }

    /**
     * pullToRefresh is not read; every call reloads all loaders registered under mKey.
     */
    @Override
    public void visitNet(boolean pullToRefresh) {
        //刷新
        PreLoader.refresh(mKey);
    }

    /**
     * A new container is built on each call, carrying the same param JSON and dialog that the
     * loaders received.
     */
    @Override
    protected ICombinesProvider provideCombinesProvider() {
        //返回要使用的组灰
        return new ConfirmInfoContainer(mParam,mLoading);
    }

}
