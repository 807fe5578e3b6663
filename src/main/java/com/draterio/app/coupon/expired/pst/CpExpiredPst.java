/*
 * Presenter for the expired-coupon list. preLoad starts CpExpiredLoader and returns its PreLoader
 * id, and visitNet reruns the loader for this presenter's key. onLoadMore forwards to the combine
 * created through provideCombinesProvider.
 */
package com.draterio.app.coupon.expired.pst;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.coupon.expired.cbe.CpExpiredCtr;
import com.draterio.app.coupon.expired.load.CpExpiredLoadMore;
import com.draterio.app.coupon.expired.load.CpExpiredLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;

public class CpExpiredPst extends AbstractPresenter {

    private CpExpiredCtr mCpExpiredCtr;
    private CpExpiredLoadMore mLoadMore;
    public CpExpiredPst(int i,CpExpiredLoadMore loadMore) {
        super(i);
        this.mLoadMore = loadMore;
    }

    @Override
    public void visitNet(boolean b) {
        PreLoader.refresh(mKey);
    }

    public static int preLoad() {
        return PreLoader.preLoad(new CpExpiredLoader());
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        mCpExpiredCtr = new CpExpiredCtr(mLoadMore);
        return mCpExpiredCtr;
    }

    public void onLoadMore(int page) {
        // Needs provideCombinesProvider and then createCombines to have run; until then the
        // controller or its combine is null.
        mCpExpiredCtr.getItemCombine().onLoadMore(page);
    }

}
