/*
 * Holds the parameter string and load-more callback for one search-goods screen and ties its data
 * loading to the PreLoader library. The static preLoad starts three loaders for a parameter string
 * and returns the id PreLoader assigns to that group. A network visit asks PreLoader to refresh
 * under mKey. The container built by provideCombinesProvider is kept so that later keyword loads
 * can reach its goods-list combine.
 */
package com.draterio.app.onlinemall.searchgood.presenter;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.onlinemall.goodlist.presenter.IMallGoodsLoadMoreInfo;
import com.draterio.app.onlinemall.searchgood.combines.OnlineSearchGoodsContainer;
import com.draterio.app.onlinemall.searchgood.loader.MallBoxDataLoader;
import com.draterio.app.onlinemall.searchgood.loader.OnlineSearchDataLoader;
import com.draterio.app.onlinemall.searchgood.loader.OnlineSearchTabDataLoader;

public class OnlineSearchGoodsPresenter extends AbstractPresenter {

    private OnlineSearchGoodsContainer mGoodsContainer;
    public String mParam;
    public IMallGoodsLoadMoreInfo mLoadMoreInfo;

    public OnlineSearchGoodsPresenter(int key, String param, IMallGoodsLoadMoreInfo loadMoreInfo) {
        super(key);
        mParam = param;
        mLoadMoreInfo = loadMoreInfo;
    }

    @Override
    public void visitNet(boolean init) {
        // The init flag is ignored, so first loads and later refreshes both re-run the loaders
        // registered under mKey.
        PreLoader.refresh(mKey);
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        // This is the only place mGoodsContainer is assigned, and the constructor's param and
        // load-more callback go into it.
        mGoodsContainer = new OnlineSearchGoodsContainer(mParam, mLoadMoreInfo);
        return mGoodsContainer;
    }

    public void onLoadLoveArticles(int extra, String keyword, boolean isInit) {
        // mGoodsContainer stays null until provideCombinesProvider has run, so an earlier call
        // throws NullPointerException.
        mGoodsContainer.getGoodsInfoCombine().onLoadGoodsListInfo(extra, keyword, isInit);
    }

    public static int preLoad(String param) {
        // All three loaders get the same param string and are grouped under one returned id.
        return PreLoader.preLoad(
                new OnlineSearchDataLoader(param),
                new OnlineSearchTabDataLoader(param),
                new MallBoxDataLoader(param)
        );
    }
}
