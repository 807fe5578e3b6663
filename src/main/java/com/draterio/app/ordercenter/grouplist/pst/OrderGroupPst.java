/*
 * Presenter for one order-status list, tied to a preload group by key. preLoad starts the group
 * and returns the key that the constructor then receives. visitNet reruns the group's loaders.
 * provideCombinesProvider creates and stores the container, and onLoadOrderListInfo sends page
 * requests to it. Because of that, onLoadOrderListInfo can only run after the container has been
 * provided.
 */
package com.draterio.app.ordercenter.grouplist.pst;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.ordercenter.grouplist.combine.OrderGroupCtr;
import com.draterio.app.ordercenter.grouplist.load.OrderGroupLoader;
import com.draterio.app.ordercenter.grouplist.load.OrderGroupPrmLdr;

public class OrderGroupPst extends AbstractPresenter {

    private String mOrderStatus ;

    private OrderGroupCtr mCombineContainer;

    private OrderGroupLoadMore mLoadMore;

    public OrderGroupPst(int key, String status, OrderGroupLoadMore load){
        super(key);
        this.mOrderStatus = status;
        this.mLoadMore = load;
    }

    @Override
    public void visitNet(boolean isRefresh) {
        // isRefresh is ignored: every loader in the group is run again.
        PreLoader.refresh(mKey);
    }

    public static int preLoad(String param) {
        // The same string goes to OrderGroupLoader, which sends it as the order status, and to
        // OrderGroupPrmLdr, which hands it back unchanged.
        return PreLoader.preLoad(new OrderGroupLoader(param), new OrderGroupPrmLdr(param));
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        mCombineContainer = new OrderGroupCtr(mOrderStatus, mLoadMore);
        return mCombineContainer;
    }

    public void onLoadOrderListInfo(int page) {
        // Uses mCombineContainer, which is set only inside provideCombinesProvider.
        mCombineContainer.getOrderListCombine().onLoadMoreInfo(page);
    }
}
