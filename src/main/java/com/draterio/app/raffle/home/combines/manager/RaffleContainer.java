/*
 * Supplies the home page floor combines for a channel: createCombines builds, in this order, a
 * banner combine, a two-picture combine and a zone combine, all with the same channel id. Only the
 * zone combine also gets the load-more callback passed to the constructor, and it is kept in a
 * field so callers can reach it later.
 */
package com.draterio.app.raffle.home.combines.manager;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.raffle.home.combines.RaffleBannerCombine;
import com.draterio.app.raffle.home.combines.RaffleTwoCombine;
import com.draterio.app.raffle.home.combines.RaffleZoneCombine;
import com.draterio.app.raffle.home.floor.RaffleIpLoadMore;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层管理
 */
public class RaffleContainer implements ICombinesProvider {

    private RaffleZoneCombine mZoneCombine;
    private RaffleIpLoadMore mRaffleIpLoadMore;

    public RaffleContainer(RaffleIpLoadMore raffleIpLoadMore){
        mRaffleIpLoadMore = raffleIpLoadMore;
    }

    @Override
    public List<IFloorCombine> createCombines(int channelId) {
        List<IFloorCombine> combines = new ArrayList<IFloorCombine>();
        combines.add(new RaffleBannerCombine(channelId));
        combines.add(new RaffleTwoCombine(channelId));
        mZoneCombine = new RaffleZoneCombine(channelId, mRaffleIpLoadMore);
        combines.add(mZoneCombine);
        return combines;
    }

    /**
     * Returns null until createCombines has run, and the newest zone combine after repeated calls.
     */
    public RaffleZoneCombine getZoneCombine(){
        return mZoneCombine;
    }
}
