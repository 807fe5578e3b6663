/*
 * Detail-screen presenter that parses the JSON order parameters, passes them to the floor
 * container, and loads its data through the preloader. The static preLoad starts fetching before
 * the screen exists and returns an id. The key given to the constructor names the preload task
 * that visitNet later re-runs.
 */
package com.draterio.app.ordercenter.orderdetail.pst;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;
import com.draterio.app.ordercenter.orderdetail.combine.manager.OrderInfoContainer;
import com.draterio.app.ordercenter.orderdetail.dataload.CoIntegralExtendLoader;
import com.draterio.app.ordercenter.orderdetail.dataload.OrderChangeCountLoader;
import com.draterio.app.ordercenter.orderdetail.dataload.OrderInfoDataLoader;
import com.draterio.app.ordercenter.orderdetail.dataload.OrderInfoLogisticsDataLoader;
import com.draterio.app.ordercenter.orderdetail.dataload.OrderRaffleLoad;
import com.draterio.app.ordercenter.orderdetail.dataload.OrderZitiInfoDataLoader;

public class OrderInfoPresenter extends AbstractPresenter {

    private OrderParamBean mParamBean;

    public OrderInfoPresenter(int key, String param) {
        super(key);

        // A null or empty param leaves mParamBean null, so OrderInfoContainer is built with null.
        if (!TextUtils.isEmpty(param)) {
            mParamBean = new Gson().fromJson(param, OrderParamBean.class);
        }
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        return new OrderInfoContainer(mParamBean);
    }

    /**
     * Both branches run the raffle, integral-extend and logistics loaders. Only the ziti branch
     * adds OrderChangeCountLoader and uses the ziti info loader in place of OrderInfoDataLoader.
     */
    public static int preLoad(String param, boolean isZiti){
        if(isZiti){
            return PreLoader.preLoad(new OrderZitiInfoDataLoader(param),
                    new OrderInfoLogisticsDataLoader(param),
                    new OrderRaffleLoad(),
                    new CoIntegralExtendLoader(),
                    new OrderChangeCountLoader(param));
        }else {
            return PreLoader.preLoad(new OrderInfoDataLoader(param),
                    new OrderRaffleLoad(),
                    new CoIntegralExtendLoader(),
                    new OrderInfoLogisticsDataLoader(param));
        }
    }

    @Override
    public void visitNet(boolean isRefresh) {
        // isRefresh is ignored, so the first load and a refresh both re-run the preload task keyed
        // by mKey, which comes from the base class.
        PreLoader.refresh(mKey);
    }

}
