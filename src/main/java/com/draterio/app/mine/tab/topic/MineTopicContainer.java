/*
 * Supplies the single topic combine for a key and keeps it so getTopicCombine can reach it for
 * later pages. getTopicCombine returns null until createCombines has run.
 */
package com.draterio.app.mine.tab.topic;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;

import java.util.ArrayList;
import java.util.List;

public class MineTopicContainer implements ICombinesProvider {

    private MineTopicCombine mWorksCombine;
    private String mParam;
    private MineTopicLoadMore mLoadMore;

    public MineTopicContainer(String param, MineTopicLoadMore loadMore) {
        mParam = param;
        mLoadMore = loadMore;
    }

    @Override
    public List<IFloorCombine> createCombines(int key) {
        List<IFloorCombine> combines = new ArrayList<>();
        // Each call replaces the kept combine with a new one.
        mWorksCombine = new MineTopicCombine(key, mParam, mLoadMore);
        combines.add(mWorksCombine);
        return combines;
    }

    public MineTopicCombine getTopicCombine() {
        return this.mWorksCombine;
    }
}
