/*
 * Supplies the floor framework with a single MineLoveCombine built from the param and the
 * load-more callback, and keeps it so callers can reach it for load more.
 */
package com.draterio.app.mine.tab.love;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.mine.constant.MineVideoLoadMore;

import java.util.ArrayList;
import java.util.List;

public class MineLoveContainer implements ICombinesProvider {

    private MineLoveCombine mWorksCombine;
    private String mParam;
    private MineVideoLoadMore mLoadMore;

    public MineLoveContainer(String param,MineVideoLoadMore loadMore) {
        mParam = param;
        mLoadMore = loadMore;
    }

    @Override
    public List<IFloorCombine> createCombines(int key) {
        List<IFloorCombine> result = new ArrayList<>();
        // Each call replaces the stored combine with a new one, and getPicVideoCombine returns
        // null until this has run.
        mWorksCombine = new MineLoveCombine(key,mParam,mLoadMore);
        result.add(mWorksCombine);
        return result;
    }

    public MineLoveCombine getPicVideoCombine() {
        return mWorksCombine;
    }
}
