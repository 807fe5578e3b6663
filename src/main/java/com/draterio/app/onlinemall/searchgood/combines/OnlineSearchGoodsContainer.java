/*
 * Provides the floor list for the search-results page as a single OnlineSearchGoodsCombine, built
 * from the stored JSON param and load-more callback. It keeps the most recently created combine,
 * so the page can call paging methods on it directly.
 */
package com.draterio.app.onlinemall.searchgood.combines;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.onlinemall.goodlist.presenter.IMallGoodsLoadMoreInfo;

import java.util.ArrayList;
import java.util.List;

public class OnlineSearchGoodsContainer implements ICombinesProvider {

    private OnlineSearchGoodsCombine mGoodsCombine;

    private String mParam;
    private IMallGoodsLoadMoreInfo mLoadMoreInfo;

    public OnlineSearchGoodsContainer(String param, IMallGoodsLoadMoreInfo loadMoreInfo) {
        mParam = param;
        mLoadMoreInfo = loadMoreInfo;
    }


    @Override
    public List<IFloorCombine> createCombines(int currentSessionNumber) {
        List<IFloorCombine> floorCombines = new ArrayList<>();
        // Each call replaces the stored combine, so getGoodsInfoCombine returns the newest one, or
        // null before the first call.
        mGoodsCombine = new OnlineSearchGoodsCombine(currentSessionNumber, mParam, mLoadMoreInfo);
        floorCombines.add(mGoodsCombine);
        return floorCombines;
    }

    public OnlineSearchGoodsCombine getGoodsInfoCombine(){
        return mGoodsCombine;
    }
}
