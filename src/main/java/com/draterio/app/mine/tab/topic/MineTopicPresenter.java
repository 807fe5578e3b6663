/*
 * Builds the presenter for the topic list on a shared preload key. preLoad starts a
 * MineTopicDataLoad task and returns its key, and the constructor hands that key to
 * AbstractPresenter. provideCombinesProvider creates the MineTopicContainer that onLoadDataInfo
 * later uses to fetch further pages. visitNet reruns the preload task.
 */
package com.draterio.app.mine.tab.topic;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;

/**
 * 我的话题 Presenter
 */
public class MineTopicPresenter extends AbstractPresenter {

    private int mKey;
    private String mParam;
    private MineTopicContainer mContainer;
    private MineTopicLoadMore mLoadMore; //上拉加载 输出

    public MineTopicPresenter(int key, String param, MineTopicLoadMore loadMore) {
        super(key);
        mKey = key;
        mParam = param;
        mLoadMore = loadMore;
    }

    public static int preLoad(String param) {
        return PreLoader.preLoad(new MineTopicDataLoad(param));
    }

    @Override
    public void visitNet(boolean refreshUI) {
        PreLoader.refresh(mKey);
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        // The container receives the load-more callback, so page results go straight to the
        // fragment.
        mContainer = new MineTopicContainer(mParam,mLoadMore);
        return mContainer;
    }

    /**
     * 上拉加载更多
     */
    public void onLoadDataInfo(int currentPage) {
        // mContainer is set only in provideCombinesProvider, so this method must run after that
        // call.
        mContainer.getTopicCombine().onLoadDataInfo(currentPage);
    }
}
