/*
 * Supplies the combines for the works list. createCombines builds a single MineWorksCombine on the
 * given key with the stored param and load-more callback, and keeps a reference to it.
 * getPicVideoCombine returns the combine created most recently, or null before the first
 * createCombines call.
 */
package com.draterio.app.mine.tab.works;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.mine.constant.MineVideoLoadMore;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品贴
 */
public class MineWorksContainer implements ICombinesProvider {
    private MineWorksCombine mWorksCombine;
    private String mParam;
    private MineVideoLoadMore mLoadMore;

    public MineWorksContainer(String mParam, MineVideoLoadMore optionSubCallback) {
        this.mParam = mParam;
        this.mLoadMore = optionSubCallback;
    }

    @Override
    public List<IFloorCombine> createCombines(int key) {
        List<IFloorCombine> combines = new ArrayList<>();
        mWorksCombine = new MineWorksCombine(key, mParam, mLoadMore);
        combines.add(mWorksCombine);
        return combines;
    }

    public MineWorksCombine getPicVideoCombine() {
        return mWorksCombine;
    }
}
