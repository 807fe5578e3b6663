/*
 * Presenter for the fan list that ties the floor-based list to preloaded data. preLoad starts two
 * loaders for a param, and visitNet refreshes the preload task under mKey. The container it
 * provides receives the param and the load-more callback.
 */
package com.draterio.app.fan.presenter;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.fan.combine.FanContainer;
import com.draterio.app.fan.dataload.FanDataLoad;
import com.draterio.app.fan.dataload.FanFriendLoad;
import com.draterio.app.fan.utils.OnFanLoadMoreInfo;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;

public class FanPresenter extends AbstractPresenter {

    private String data;
    private FanContainer mFanContainer;
    private OnFanLoadMoreInfo mOnFanLoadMoreInfo;

    public FanPresenter(int key, String param,OnFanLoadMoreInfo info) {
        super(key);
        this.mOnFanLoadMoreInfo = info;
        this.data = param;
    }

    @Override
    public void visitNet(boolean isForceVisit) {
        // isForceVisit is ignored, so every visit refreshes.
        PreLoader.refresh(mKey);
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        mFanContainer = new FanContainer(data,mOnFanLoadMoreInfo);
        return mFanContainer;
    }

    /**
     * mFanContainer is set only in provideCombinesProvider, so this must not run before that.
     */
    public void onLoadFanListInfo(int page) {
        mFanContainer.getFanCombine().onLoadFanListInfo(page);
    }
    public static int preLoad(String param){
        return PreLoader.preLoad(new FanDataLoad(param),new FanFriendLoad(param));
    }
}
