/*
 * Supplies the list with a single AtItemCombine built from the JSON parameter string and the
 * load-more listener. It keeps that combine so callers can reach it later, for example to load
 * another page through it.
 */
package com.draterio.app.attention.combine;

import com.draterio.app.attention.utils.OnAttentionLoadMoreInfo;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;

import java.util.ArrayList;
import java.util.List;

public class AtContainer implements ICombinesProvider {

    private String mParams;
    private AtItemCombine mItemCombine;
    private OnAttentionLoadMoreInfo mLoadMoreInfo;

    public AtContainer(String params, OnAttentionLoadMoreInfo loadMoreInfo){
        this.mParams = params;
        this.mLoadMoreInfo = loadMoreInfo;
    }

    /**
     * Each call builds a fresh combine and replaces the stored one, so getItemCombine returns the
     * one made last.
     */
    @Override
    public List<IFloorCombine> createCombines(int pos) {
        List<IFloorCombine> icbs = new ArrayList<>();
        mItemCombine = new AtItemCombine(pos, mParams, mLoadMoreInfo);
        icbs.add(mItemCombine);
        return icbs;
    }

    /**
     * Returns null until createCombines has run.
     */
    public AtItemCombine getItemCombine(){
        return mItemCombine;
    }
}
