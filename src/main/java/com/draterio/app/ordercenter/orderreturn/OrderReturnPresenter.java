/*
 * Supplies the floor-based list with its data key and its combine provider: preLoad starts an
 * OrderReturnDataLoader for the given parameter and returns the PreLoader key, which the activity
 * then passes to the constructor.
 */
package com.draterio.app.ordercenter.orderreturn;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.ordercenter.orderreturn.combine.manager.OrderReturnContainer;
import com.draterio.app.ordercenter.orderreturn.dataload.OrderReturnDataLoader;

public class OrderReturnPresenter extends AbstractPresenter {

    private String mParam;
    public static int preLoad(String param) {
        return PreLoader.preLoad(new OrderReturnDataLoader(param));
    }

    public OrderReturnPresenter(int key, String param) {
        super(key);
        mParam = param;
    }

    @Override
    public void visitNet(boolean needCache) {
        PreLoader.refresh(mKey);
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        return new OrderReturnContainer();
    }
}
