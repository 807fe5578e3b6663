/*
 * Ties the goods-list screen to the preloader. preLoad starts three loaders under one group key
 * (goods list, param and cart) and returns that key. A presenter built with that key reloads the
 * whole group in visitNet. provideCombinesProvider creates the list container and hands it the
 * load-more callback. onLoadLoveArticles forwards page requests to that container, so it works
 * only after provideCombinesProvider has run.
 */
package com.draterio.app.onlinemall.goodlist.presenter;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.onlinemall.goodlist.combines.MallGoodsListContainer;
import com.draterio.app.onlinemall.goodlist.dataloader.MallGoodsListDataLoad;
import com.draterio.app.onlinemall.goodlist.dataloader.MallParamDataLoader;
import com.draterio.app.onlinemall.goodlist.dataloader.MallShopCarDataLoader;

public class MallGoodsListPresenter extends AbstractPresenter {

    private int mKey;
    private String mParam;
    private IMallGoodsLoadMoreInfo mLoadMoreInfo;
    private MallGoodsListContainer mListContainer;

    public MallGoodsListPresenter(int key, String param, IMallGoodsLoadMoreInfo loadMoreInfo) {
        super(key);
        mKey = key;
        mParam = param;
        mLoadMoreInfo = loadMoreInfo;
    }


    /**
     * The three loaders share one key, so a single refresh call reloads all of them, while a
     * refresh naming a loader reloads only that one.
     */
    public static int preLoad(String param) {
        int key = PreLoader.preLoad(
                new MallGoodsListDataLoad(param),
                new MallParamDataLoader(param),
                new MallShopCarDataLoader());

        return key;

    }

    @Override
    public void visitNet(boolean isFirst) {
        // The whole group reloads the same way, whether or not this is the first visit.
        PreLoader.refresh(mKey);
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        mListContainer = new MallGoodsListContainer(mParam, mLoadMoreInfo);
        return mListContainer;
    }

    public void onLoadLoveArticles(int page) {
        // Only later pages go through this path; page 1 comes from the preloader group.
        mListContainer.getGoodsInfoCombine().onLoadGoodsListInfo(page);
    }
}
