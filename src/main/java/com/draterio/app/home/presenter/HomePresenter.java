/*
 * Starts a preload of six home-page data loaders under one PreLoader id, reloads them by key when
 * the network is visited, and builds the home container from the parameter saved at preload time.
 */
package com.draterio.app.home.presenter;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.home.combines.manager.HomeContainer;
import com.draterio.app.home.dataload.HmStaffInfoLoad;
import com.draterio.app.home.dataload.HomeBarrageLoad;
import com.draterio.app.home.dataload.HomeDisTotalLoad;
import com.draterio.app.home.dataload.HomeDiscussLoad;
import com.draterio.app.home.dataload.HomeResInfoLoad;
import com.draterio.app.home.dataload.HomeTempleLoad;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;

/**
 *  Home首页设计
 */
public class HomePresenter extends AbstractPresenter{

    /**
     * Static, so all instances share it; it stays null until preLoad runs.
     */
    private static String mParam;

    public HomePresenter(int presenterKey) {
        super(presenterKey);
    }

    @Override
    public void visitNet(boolean isRefresh) {
        // Reloads through PreLoader under mKey, whatever the value of isRefresh.
        PreLoader.refresh(mKey);
    }

    //预先准备的接口
    public static int preLoad(String param) {
        mParam = param;
        // Returns the id PreLoader gives this group of loaders; three of them receive param.
        return PreLoader.preLoad(
                new HomeTempleLoad(param),
                new HomeDiscussLoad(param),
                new HomeResInfoLoad(),
                new HomeBarrageLoad(),
                new HmStaffInfoLoad(),
                new HomeDisTotalLoad(param)
        );
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        // Relies on preLoad having run first; otherwise mParam is null here.
        return new HomeContainer(mParam);
    }

}
