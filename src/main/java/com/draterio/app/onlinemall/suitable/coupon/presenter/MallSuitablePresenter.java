/*
 * Starts and refreshes a data preload for the coupon-suitable page, and supplies the container
 * that builds its floors. preLoad registers three loaders with PreLoader and returns an id. That
 * id is later passed in as the key, so visitNet can rerun the same loaders.
 */
package com.draterio.app.onlinemall.suitable.coupon.presenter;

import android.content.Context;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.onlinemall.suitable.coupon.combines.MallSuitableContainer;
import com.draterio.app.onlinemall.suitable.coupon.loader.MallShopLoad;
import com.draterio.app.onlinemall.suitable.coupon.loader.MallSuitableLoader;
import com.draterio.app.onlinemall.suitable.coupon.loader.MallSuitableParLoad;

public class MallSuitablePresenter extends AbstractPresenter {

    public String mParam;

    /**
     * Runs the shop, parameter and list loaders for one catId; the returned int identifies this
     * preload task.
     */
    public static int preLoad(Context context, String catId ) {

        return PreLoader.preLoad(new MallShopLoad(context, catId), new MallSuitableParLoad(catId), new MallSuitableLoader(catId));
    }

    public MallSuitablePresenter(int key, String param) {
        super(key);
        mParam = param;
    }

    @Override
    public void visitNet(boolean refresh) {
        PreLoader.refresh(mKey);
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        return new MallSuitableContainer();
    }
}
