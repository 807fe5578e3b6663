package com.draterio.app.mine.draft.presenter;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.mine.draft.combines.MineDraftContainer;
import com.draterio.app.mine.draft.dataload.MineDraftDataLoad;

/**
 * 我的草稿箱: preloads the drafts saved on this device and shows them through the draft combine.
 */
public class MineDraftPresenter extends AbstractPresenter {

    public MineDraftPresenter(int key) {
        super(key);
    }

    /**
     * Starts loading the drafts and returns the key for listenData, refresh and destroy.
     */
    public static int preLoad() {
        return PreLoader.preLoad(new MineDraftDataLoad());
    }

    @Override
    public void visitNet(boolean refresh) {
        PreLoader.refresh(mKey);
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        return new MineDraftContainer();
    }
}
