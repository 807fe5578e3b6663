/*
 * Drives the coupon's all-goods page. preLoad starts three loaders (cart, coupon header, first
 * goods page) under one PreLoader group and returns its key, which the constructor takes, and
 * visitNet reruns the whole group for that key. The coupon parameter is parsed once into
 * mSuitablePar and handed to the container. onLoadLoveArticles writes the current filters into
 * that object before asking the goods combine for a page.
 */
package com.draterio.app.onlinemall.suitable.allgoods.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.onlinemall.goodlist.presenter.IMallGoodsLoadMoreInfo;
import com.draterio.app.onlinemall.suitable.allgoods.combines.MallApplyContainer;
import com.draterio.app.onlinemall.suitable.allgoods.loader.MallApplyAllLoader;
import com.draterio.app.onlinemall.suitable.allgoods.loader.MallApplyParLoader;
import com.draterio.app.onlinemall.suitable.coupon.loader.MallShopLoad;
import com.draterio.app.onlinemall.suitable.floor.MallSuitablePar;

/**
 * Presenter of the page of all goods a coupon applies to: owns the preload group (cart, coupon
 * header, first goods page) and passes later pages to the goods combine.
 */
public class MallApplyPresenter extends AbstractPresenter {

    private String mParam;
    private IMallGoodsLoadMoreInfo mLoadMoreInfo;
    private MallApplyContainer mContainer;
    private MallSuitablePar mSuitablePar;

    public static int preLoad(Context context, String param) {
        // The returned int identifies the group; the caller must pass it to the constructor so
        // that refresh addresses the same loaders.
        return PreLoader.preLoad(new MallShopLoad(context, param), new MallApplyParLoader(param),
                new MallApplyAllLoader(param));
    }

    public MallApplyPresenter(int key, IMallGoodsLoadMoreInfo loadMoreInfo, String param) {
        super(key);
        mLoadMoreInfo = loadMoreInfo;
        mParam = param;
        // An empty param yields a default MallSuitablePar, so the later field writes never hit
        // null.
        mSuitablePar = TextUtils.isEmpty(param) ? new MallSuitablePar() : new Gson().fromJson(param, MallSuitablePar.class);
    }

    @Override
    public void visitNet(boolean refresh) {
        PreLoader.refresh(mKey);
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        // mContainer is only set here, so onLoadLoveArticles must not run before the base class
        // has asked for the combines provider.
        mContainer = new MallApplyContainer(mLoadMoreInfo, mSuitablePar);
        return mContainer;
    }

    /**
     * Loads page pageNo with the search word and the category and sort filters in force.
     */
    public void onLoadLoveArticles(int pageNo, String keyword, String cat1Id, String catId, String sort) {
        // Each call overwrites all four filters, so a null keyword or category clears the one used
        // before.
        mSuitablePar.keyword = keyword;
        mSuitablePar.cat1_id = cat1Id;
        mSuitablePar.cat_id = catId;
        mSuitablePar.sort = sort;
        mContainer.getGoodsInfoCombine().onLoadGoodsListInfo(pageNo, mSuitablePar);
    }
}
