package com.draterio.app.ordercenter.groupdetail.pst;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.ordercenter.groupdetail.combine.mgr.OrGpDetailCtr;
import com.draterio.app.ordercenter.groupdetail.load.OrGpDtlLoad;
import com.draterio.app.ordercenter.groupdetail.load.OrGpLtsLoad;

/**
 * 拼团订单详情 presenter: the order detail and its logistics load under one PreLoader key; the title,
 * goods and foot combines show them.
 */
public class OrGpDtlPst extends AbstractPresenter {

    public OrGpDtlPst(int key) {
        super(key);
    }

    public static int preLoad(String param) {
        return PreLoader.preLoad(new OrGpDtlLoad(param), new OrGpLtsLoad(param));
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        return new OrGpDetailCtr();
    }

    @Override
    public void visitNet(boolean isRefresh) {
        PreLoader.refresh(mKey);
    }
}
