/*
 * Links the works list to PreLoader and the floor-based adapter. preLoad starts the data task and
 * returns its key, visitNet reruns that task, and provideCombinesProvider builds the
 * MineWorksContainer and keeps it so page requests can reach its pic-video combine.
 */
package com.draterio.app.mine.tab.works;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.mine.constant.MineVideoLoadMore;

public class MineWorksPresenter extends AbstractPresenter {

    private MineWorksContainer mContainer;

    private int mKey;
    private String mParam;
    private MineVideoLoadMore mLoadMore;

    public MineWorksPresenter(int key, String param, MineVideoLoadMore loadMore) {
        super(key);
        this.mKey = key;
        this.mParam = param;
        this.mLoadMore = loadMore;
    }

    public static int preLoad(String param) {
        return PreLoader.preLoad(new MineWorksDataLoad(param));
    }

    @Override
    public void visitNet(boolean b) {
        PreLoader.refresh(mKey);
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        return mContainer = new MineWorksContainer(mParam, mLoadMore);
    }

    /**
     * Needs provideCombinesProvider to have run first, since mContainer is only set there.
     */
    public void onLoadDataInfo(int page_no){
        mContainer.getPicVideoCombine().onLoadDataInfo(page_no);
    }
}
