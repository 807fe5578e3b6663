/*
 * Connects the fragment's preload key to the floor-based adapter. preLoad starts the love data
 * loader and returns the key. The container made in provideCombinesProvider holds the combines,
 * and requests for later pages are forwarded to it.
 */
package com.draterio.app.mine.tab.love;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.mine.constant.MineVideoLoadMore;

public class MineLovePresenter extends AbstractPresenter {

    private int mKey;
    private MineLoveContainer mContainer;
    private MineVideoLoadMore mLoadMore;
    private String mParam;

    public MineLovePresenter(int key, String param, MineVideoLoadMore loadMore) {
        super(key);
        this.mKey = key;
        this.mParam = param;
        this.mLoadMore = loadMore;
    }

    public static int preLoad(String param) {
        return PreLoader.preLoad(new MineLoveDataLoad(param));
    }

    @Override
    public void visitNet(boolean refresh) {
        // The refresh flag is ignored; every call re-runs the preload for the same key.
        PreLoader.refresh(mKey);
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        // Kept so onLoadDataInfo can reach the combine, which means this must run before any page
        // request.
        mContainer = new MineLoveContainer(mParam, mLoadMore);
        return mContainer;
    }

    public void onLoadDataInfo(int currentPage) {
        mContainer.getPicVideoCombine().onLoadDataInfo(currentPage);
    }

}
