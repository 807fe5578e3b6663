/*
 * Drives an integral page's data through PreLoader. preLoad starts six loaders as one group and
 * returns that group's id. A presenter built with that id reloads the whole group on each
 * visitNet. provideCombinesProvider supplies the container that lays out the page.
 */
package com.draterio.app.integral.task.pst;

import android.content.Context;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.integral.task.combines.manager.IntegralContainer;
import com.draterio.app.integral.task.load.ActivityResLoad;
import com.draterio.app.integral.task.load.IgCouponLoad;
import com.draterio.app.integral.task.load.IntegralContinuityDayLoader;
import com.draterio.app.integral.task.load.IntegralScoreDataLoader;
import com.draterio.app.integral.task.load.IntegralTaskDataLoader;
import com.draterio.app.integral.task.load.SignExchangeIntegralDayLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;

public class IntegralPresenter extends AbstractPresenter {
    public IntegralContainer combine;
    /**
     * Kept alongside the superclass copy so visitNet can pass it to PreLoader.refresh. It should
     * therefore be an id returned by preLoad.
     */
    public int mKey;

    public IntegralPresenter(int key) {
        super(key);
        this.mKey = key;
    }

    /**
     * The loaders start as soon as this runs, before any page exists.
     */
    public static int preLoad(Context context, String cityCode) {
        return PreLoader.preLoad(new IgCouponLoad(), new IntegralScoreDataLoader(),
                new IntegralTaskDataLoader(context), new SignExchangeIntegralDayLoader(),
                new ActivityResLoad(), new IntegralContinuityDayLoader());
    }

    @Override
    public void visitNet(boolean pullToRefresh) {
        PreLoader.refresh(mKey);
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        // Each call replaces the stored container, so combine refers to the latest one handed out.
        combine = new IntegralContainer();
        return combine;
    }

}
