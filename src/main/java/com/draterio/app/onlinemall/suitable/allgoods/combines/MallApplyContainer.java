/*
 * Provides the combines for the coupon-applicable goods page, a title combine followed by a goods
 * combine. Both get the same cache key, so they share one preloader group. The container keeps the
 * goods combine so callers can reach its paging and refresh methods.
 */
package com.draterio.app.onlinemall.suitable.allgoods.combines;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.onlinemall.goodlist.presenter.IMallGoodsLoadMoreInfo;
import com.draterio.app.onlinemall.suitable.floor.MallSuitablePar;

import java.util.ArrayList;
import java.util.List;

public class MallApplyContainer implements ICombinesProvider {

    private IMallGoodsLoadMoreInfo mLoadMoreInfo;
    private MallSuitablePar params;

    private MallApplyCombine mGoodsCombine;

    public MallApplyContainer(IMallGoodsLoadMoreInfo loadMoreInfo, MallSuitablePar suitablePar){
        this.mLoadMoreInfo = loadMoreInfo;
        this.params = suitablePar;
    }

    @Override
    public List<IFloorCombine> createCombines(int cacheKey) {
        List<IFloorCombine> combines = new ArrayList<>();
        combines.add(new MallApplyTitle(cacheKey));
        combines.add(mGoodsCombine = new MallApplyCombine(cacheKey, mLoadMoreInfo, params));
        return combines;
    }

    /**
     * Returns null until createCombines has run, and the newest instance if it runs again.
     */
    public MallApplyCombine getGoodsInfoCombine(){
        return mGoodsCombine;
    }
}
