/*
 * Supplies the single floor combine for the expired-coupon list and keeps a reference to it, so
 * the presenter can forward load-more calls.
 */
package com.draterio.app.coupon.expired.cbe;

import com.draterio.app.coupon.expired.load.CpExpiredLoadMore;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;

import java.util.ArrayList;
import java.util.List;

public class CpExpiredCtr implements ICombinesProvider {

    private CpExpiredCbe mCpExpiredCbe;
    private CpExpiredLoadMore mLoadMore;

    public CpExpiredCtr(CpExpiredLoadMore loadMore) {
        this.mLoadMore = loadMore;
    }

    @Override
    public List<IFloorCombine> createCombines(int index) {
        List<IFloorCombine> combines = new ArrayList<>();
        // Each call creates a new combine and replaces the stored one, so getItemCombine returns
        // the latest; it is null until this runs.
        combines.add(mCpExpiredCbe = new CpExpiredCbe(index,mLoadMore));
        return combines;
    }

    public CpExpiredCbe getItemCombine() {
        return mCpExpiredCbe;
    }
}
