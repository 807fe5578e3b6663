/*
 * Connects a circle list screen to the preloader. preLoad starts a group with a data loader and an
 * owner loader and returns its key, and the constructor takes that key. Load-more requests are
 * passed on to the circle combine of the container this presenter builds for the floor framework.
 */
package com.draterio.app.mine.tab.circle.pst;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.mine.tab.circle.combine.MineCircleContainer;
import com.draterio.app.mine.tab.circle.load.MineCircleDataLoad;
import com.draterio.app.mine.tab.circle.load.MineCircleOwnerLoad;

/**
 * 吾喜圈子
 *
 */
public class MineCirclePresenter extends AbstractPresenter {

    private String mParam;
    private MineCircleLoadMore mLoadMore;
    private int mKey;
    private MineCircleContainer mContainer;

    public MineCirclePresenter(int key, String param, MineCircleLoadMore loadMore) {
        super(key);
        mKey = key;
        mParam = param;
        mLoadMore = loadMore;
    }

    /**
     * Returns the group key that must be passed to the constructor so that visitNet refreshes this
     * same group.
     */
    public static int preLoad(String param) {
        return PreLoader.preLoad(new MineCircleDataLoad(param),new MineCircleOwnerLoad());
    }

    @Override
    public void visitNet(boolean isCouldLocal) {
        // The isCouldLocal flag is not consulted, so every call re-runs the loaders of the group.
        PreLoader.refresh(mKey);
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        // Kept in a field because onLoadDataInfo reaches the circle combine through it, so load
        // more works only after the framework has asked for this provider.
        mContainer = new MineCircleContainer(mParam,mLoadMore);
        return mContainer;
    }

    //加载更多
    public void onLoadDataInfo(int pageSize) {
        mContainer.getCircleCombine().onLoadDataInfo(pageSize);
    }
}
