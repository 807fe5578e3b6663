/*
 * Drives the raffle home list through the floor framework. The constructor stores the key and a
 * load-more handler, and provideCombinesProvider builds the container from that handler.
 * onLoadDataInfo later reaches into that container. preLoad starts one PreLoader job that runs
 * three data loaders, and visitNet refreshes the job under the stored key.
 */
package com.draterio.app.raffle.home.presenter;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.raffle.home.combines.manager.RaffleContainer;
import com.draterio.app.raffle.home.dataload.RaffleIpDataLoad;
import com.draterio.app.raffle.home.dataload.RafflePrizeDataLoad;
import com.draterio.app.raffle.home.dataload.RaffleResourceDataLoad;
import com.draterio.app.raffle.home.floor.RaffleIpLoadMore;

public class RafflePresenter
        extends AbstractPresenter {

    private RaffleContainer mRaffleContainer;
    private RaffleIpLoadMore mRaffleIpLoadMore;

    public RafflePresenter( int key,RaffleIpLoadMore rfLoadMore) {
        super(key);
        mRaffleIpLoadMore = rfLoadMore;
    }

    @Override
    public void visitNet(boolean b) {
        PreLoader.refresh( mKey);
    }

    /**
     * Bundles the prize, IP and resource loaders into one PreLoader job and returns the id that
     * PreLoader.preLoad gives back for it.
     */
    public static int preLoad(String object) {
        return PreLoader.preLoad(
                new RafflePrizeDataLoad(),
                new RaffleIpDataLoad(),
                new RaffleResourceDataLoad());
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        // The container is kept in a field because onLoadDataInfo dereferences it, so this method
        // must have run before any onLoadDataInfo call.
        mRaffleContainer = new RaffleContainer(mRaffleIpLoadMore);
        return mRaffleContainer;
    }

    public void onLoadDataInfo(int state) {
        mRaffleContainer.getZoneCombine().onLoadDataInfo(state);
    }

}
