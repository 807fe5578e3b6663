/*
 * Shows the limit-purchase floor only when the coupon-limit loader reports a limit. Each delivery
 * clears this combine's floors, then adds one floor bound to the result unless it is null or
 * empty, or holds a single entry whose `is_limit` is false.
 */
package com.draterio.app.goodsdetails.combines;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.GoodsLimitCouponsResult;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

/**
 * 限购商品信息组合
 */
public class GoodsLimitBuyCombine extends AbstractFloorCombine {

    /**
     * UI管理类
     */
    private IUI mIUI;

    public GoodsLimitBuyCombine(int key) {
        super(key);
    }

    @Override
    protected void onUIReady(IUI ui, boolean visible) {
        mIUI = ui;
        PreLoader.listenData(getKey(), new GroupedDataListener<GoodsLimitCouponsResult>() {
            @Override
            public void onDataArrived(GoodsLimitCouponsResult model) {
                // Clearing first means a repeated delivery replaces the floor instead of stacking
                // a second one.
                getFloors().clear();
                if(model == null){
                    info2Insert(mIUI);
                    return;
                }

                // Only a single non-limited entry is filtered out, so a list of two entries shows
                // the floor even if neither is limited.
                if(model.data == null || model.data.size() == 0 ||(model.data.size() == 1 && model.data.get(0).is_limit == false)){
                    info2Insert(mIUI);
                    return;
                }

                Floor floor = Floor.buildFloor(R.layout.gs_limit_buy_layout,model);
                add(floor);
                // info2Insert is called on every path, so the cleared floor list is redrawn.
                info2Insert(mIUI);
            }

            @Override
            public String keyInGroup() {
                return "GoodsLimitCouponDataLoader";
            }
        });
    }
}
