/*
 * preLoad starts one PreLoader group with three loaders (the order parameters, the addresses and
 * the freight template) and returns its key, which the constructor takes. visitNet ignores
 * isRefresh and reruns every loader in that group. Each combine list created holds only the goods
 * combine for the given tag.
 */
package com.draterio.app.boxorder.confirm.pst;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.boxorder.confirm.combine.BoxCfmGoodsCbe;
import com.draterio.app.boxorder.confirm.load.BoxCfmAdsLoad;
import com.draterio.app.boxorder.confirm.load.BoxCfmFreightLoad;
import com.draterio.app.boxorder.confirm.load.BoxCfmParLoad;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;

import java.util.ArrayList;
import java.util.List;

/**
 * 盲盒确认订单 presenter: the chosen orders, the member's addresses and the freight template load
 * under one key; the goods combine lists the orders.
 */
public class BoxCfmPst extends AbstractPresenter {

    public BoxCfmPst(int key) {
        super(key);
    }

    public static int preLoad(String param) {
        // The param JSON goes to the first two loaders; the template loader is built without it.
        return PreLoader.preLoad(new BoxCfmParLoad(param), new BoxCfmAdsLoad(param), new BoxCfmFreightLoad());
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        return new ICombinesProvider() {
            @Override
            public List<IFloorCombine> createCombines(int tag) {
                List<IFloorCombine> list = new ArrayList<>();
                list.add(new BoxCfmGoodsCbe(tag));
                return list;
            }
        };
    }

    @Override
    public void visitNet(boolean isRefresh) {
        PreLoader.refresh(mKey);
    }
}
