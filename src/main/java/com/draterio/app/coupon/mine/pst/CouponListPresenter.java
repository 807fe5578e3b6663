/*
 * Serves one coupon-list tab. preLoad starts a PreLoader task that loads the list through a
 * CouponListDataLoader for the tab status and returns the task's id. visitNet re-runs the task
 * stored under this presenter's key whatever the refresh flag is, while the floors come from a
 * CouponContainer built for the same tab status.
 */
package com.draterio.app.coupon.mine.pst;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.coupon.mine.cbe.CouponContainer;
import com.draterio.app.coupon.mine.load.CouponListDataLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;

public class CouponListPresenter extends AbstractPresenter {

    private String mTabStatus;

    public CouponListPresenter(int key, String tabStatus) {
        super(key);
        this.mTabStatus = tabStatus;
    }

    @Override
    public void visitNet(boolean refresh) {
        PreLoader.refresh(mKey);
    }

    public static int preLoad(String tabStatus) {
        return PreLoader.preLoad(new CouponListDataLoader(tabStatus));
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        return new CouponContainer(mTabStatus);
    }

}
