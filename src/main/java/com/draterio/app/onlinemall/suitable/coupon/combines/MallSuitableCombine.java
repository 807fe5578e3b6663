/*
 * Shows the coupon header of the coupon page. It listens under its key for the parsed coupon
 * parameters. On each delivery it replaces its floors with one coupon view built from them, or
 * with none when they are null.
 */
package com.draterio.app.onlinemall.suitable.coupon.combines;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.suitable.coupon.loader.MallSuitableParLoad;
import com.draterio.app.onlinemall.suitable.floor.MallSuitablePar;

/**
 * 优惠券适用页
 */
public class MallSuitableCombine extends AbstractFloorCombine {

    private IUI mIUI;
    public MallSuitableCombine(int type) {
        super(type);
    }

    @Override
    protected void onUIReady(IUI iui, boolean fromRefresh) {
        mIUI = iui;

        PreLoader.listenData(getKey(), new GroupedDataListener<MallSuitablePar>() {
            @Override
            public void onDataArrived(MallSuitablePar result) {

                // Clearing before each delivery keeps at most one coupon floor. info2Insert runs
                // in both branches, so the UI updates even when empty.
                getFloors().clear();
                if(result == null){
                    info2Insert(mIUI);
                }else {
                    Floor suitableEntity = Floor.buildFloor(R.layout.mall_coupon_view, result);
                    add(suitableEntity);
                    info2Insert(mIUI);
                }
            }

            @Override
            public String keyInGroup() {
                return MallSuitableParLoad.MALL_SUITABLE_PAR_LOAD;
            }
        });
    }
}
