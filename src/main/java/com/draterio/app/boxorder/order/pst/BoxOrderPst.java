/*
 * Presenter for the box order page that starts two preload tasks for one order and gives list
 * assembly to BoxOrderCtr. preLoad returns the PreLoader key that the constructor takes. visitNet
 * ignores its refresh flag and re-runs whatever PreLoader holds under the inherited mKey.
 */
package com.draterio.app.boxorder.order.pst;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.boxorder.order.combine.mgr.BoxOrderCtr;
import com.draterio.app.boxorder.order.load.BoxOrderLgtLoad;
import com.draterio.app.boxorder.order.load.BoxOrderLoad;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;

/**
 * 盲盒订单类
 */
public class BoxOrderPst extends AbstractPresenter {

    public BoxOrderPst(int key) {
        super(key);
    }

    public static int preLoad(String order_num_id) {
        BoxOrderLoad combinesLoad = new BoxOrderLoad(order_num_id);
        BoxOrderLgtLoad boxOrderLoad = new BoxOrderLgtLoad(order_num_id);
        return PreLoader.preLoad(combinesLoad, boxOrderLoad);
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        return new BoxOrderCtr();
    }


    @Override
    public void visitNet(boolean refresh) {
        PreLoader.refresh(mKey);
    }
}
