/*
 * Supplies the floor combine for the goods list page. createCombines builds one
 * MallGoodsInfoCombine for the given group, passing the stored tab param and load-more listener,
 * and keeps a reference so the page can request later pages through getGoodsInfoCombine.
 */
package com.draterio.app.onlinemall.goodlist.combines;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.onlinemall.goodlist.presenter.IMallGoodsLoadMoreInfo;

import java.util.ArrayList;
import java.util.List;

public class MallGoodsListContainer implements ICombinesProvider {

    private String mParam;
    private IMallGoodsLoadMoreInfo mLoadMoreInfo;
    private MallGoodsInfoCombine mGoodsInfoCombine;

    public MallGoodsListContainer(String param, IMallGoodsLoadMoreInfo loadMoreInfo) {
        this.mParam = param;
        this.mLoadMoreInfo = loadMoreInfo;
    }

    @Override
    public List<IFloorCombine> createCombines(int i) {
        List<IFloorCombine> drivers = new ArrayList<>();
        mGoodsInfoCombine = new MallGoodsInfoCombine(i, mParam, mLoadMoreInfo);
        drivers.add(mGoodsInfoCombine);
        return drivers;
    }

    /**
     * Returns null until createCombines has run; each later call to createCombines replaces the
     * stored combine.
     */
    public MallGoodsInfoCombine getGoodsInfoCombine() {
        return mGoodsInfoCombine;
    }

}
