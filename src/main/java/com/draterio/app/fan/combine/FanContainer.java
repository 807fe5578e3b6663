/*
 * Provides one new FanCombine on each createCombines call and keeps the latest, so that
 * getFanCombine lets callers trigger paging through onLoadFanListInfo.
 */
package com.draterio.app.fan.combine;

import com.draterio.app.fan.utils.OnFanLoadMoreInfo;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;

import java.util.ArrayList;
import java.util.List;

public class FanContainer implements ICombinesProvider {

    private FanCombine mFanCombine;
    private OnFanLoadMoreInfo mOnFanLoadMoreInfo;
    private String data;

    public FanContainer(String data, OnFanLoadMoreInfo onFanLoadMoreInfo) {
        this.data = data;
        this.mOnFanLoadMoreInfo = onFanLoadMoreInfo;
    }

    @Override
    public List<IFloorCombine> createCombines(int id) {
        List<IFloorCombine> result = new ArrayList<>();
        result.add(mFanCombine = new FanCombine(id, data, mOnFanLoadMoreInfo));
        return result;
    }

    /**
     * Null until createCombines has run; after repeated calls it returns the most recent combine.
     */
    public FanCombine getFanCombine() {
        return mFanCombine;
    }
}
