/*
 * Starts background loading of home-screen data and builds the floor container that shows it. The
 * static preLoad parses the JSON parameter, keeps both the raw string and the parsed HmParams in
 * static fields, and registers one set of loaders with PreLoader. It returns the preload id. An
 * instance refreshes the group under its key through visitNet, and provideCombinesProvider builds
 * an HmContainer from the same static state. So preLoad must run before the provider is requested,
 * and setParentRecyeView should be called first so the container receives the view.
 */
package com.draterio.app.home.presenter;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.google.gson.Gson;
import com.draterio.app.home.bean.HmParams;
import com.draterio.app.home.combines.manager.HmContainer;
import com.draterio.app.home.dataload.HmDisTotalLoad;
import com.draterio.app.home.dataload.HmDiscussLoad;
import com.draterio.app.home.dataload.HmInfoLoad;
import com.draterio.app.home.dataload.HmMemberLoad;
import com.draterio.app.home.dataload.HmResInfoLoad;
import com.draterio.app.home.dataload.HmRewardInfoLoad;
import com.draterio.app.home.dataload.HmSearchKeyLoad;
import com.draterio.app.home.dataload.HmStaffInfoLoad;
import com.draterio.app.home.dataload.HmTempleLoad;
import com.draterio.app.home.dataload.HomeShopInfoLoad;
import com.draterio.app.home.dataload.MyRevisedIntegralLoad;
import com.draterio.app.home.floor.pubu.view.ParentRecyclerView;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;

public class HmPresenter extends AbstractPresenter {

    /**
     * Static and shared by every instance; each preLoad call overwrites both fields, so a
     * container built later uses the most recent call's parameters.
     */
    private static String mParam;
    private static HmParams hmParams;
    private ParentRecyclerView parentRecycleView;

    public void setParentRecyeView(ParentRecyclerView parentRecycleView) {
        this.parentRecycleView = parentRecycleView;
    }

    public HmPresenter(int key) {
        super(key);
    }

    @Override
    public void visitNet(boolean refresh) {
        // The refresh flag is ignored; every call re-runs all loaders registered under mKey with
        // PreLoader.
        PreLoader.refresh(mKey);
    }

    public static int preLoad(String mParam) {
        HmPresenter.mParam = mParam;
        // On empty input hmParams is reset to null, so the non-"HomeTag" branch is used.
        hmParams = TextUtils.isEmpty(mParam) ? null : new Gson().fromJson(mParam, HmParams.class);
            //加载底部广告信息
        HmInfoLoad bottomAdvertiseLoad = new HmInfoLoad() {
            @Override
            public String getInfoId() {
                return "800020";
            }
            @Override
            public String keyInGroup() {
                return "bottom_advertise_info_load";
            }
        };

        //加载右下角广告信息
        HmInfoLoad rightAdvertiseLoad = new HmInfoLoad() {
            @Override
            public String getInfoId() {
                return "800019";
            }
            @Override
            public String keyInGroup() {
                return "right_advertise_info_load";
            }
        };

        // With type "HomeTag", eight loaders run, including both advertise loaders; otherwise six
        // run and the advertise loaders are not passed.
        if(hmParams != null && TextUtils.equals("HomeTag",hmParams.mType)){
            return PreLoader.preLoad(new HmTempleLoad(mParam), new HmStaffInfoLoad(),
                    new HomeShopInfoLoad(), new HmRewardInfoLoad(), new HmSearchKeyLoad(), new HmResInfoLoad(""),
                    bottomAdvertiseLoad, rightAdvertiseLoad);
        }else{
            return PreLoader.preLoad(new HmTempleLoad(mParam), new HmDiscussLoad(mParam),new HmDisTotalLoad(mParam),
                    new HmResInfoLoad("800036"), new HmMemberLoad(), new MyRevisedIntegralLoad());
        }
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        // A container built before any preLoad call receives null for both parameters.
        HmContainer container = new HmContainer(mParam,hmParams);
        container.setParentRecyclerView(parentRecycleView);
        return container;
    }
}
