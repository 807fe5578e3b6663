/*
 * Adds one circle-management entry above the circle list when the preloaded owner-application
 * status calls for it. The listener registered in onUIReady receives the MineOwnerResult from
 * MineCircleOwnerLoad, clears its floors, and adds a single mi_crl_mag_item floor only for status
 * "1".
 */
package com.draterio.app.mine.tab.circle.combine;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.circle.MineOwnerResult;
import com.draterio.app.mine.tab.circle.load.MineCircleOwnerLoad;

public class MineCrlMagCombine extends AbstractFloorCombine{
    private IUI mIUI;

    public MineCrlMagCombine(int channelId) {
        super(channelId);
    }

    @Override
    protected void onUIReady(IUI ui, boolean isAutoLoadData) {
        mIUI = ui;

        PreLoader.listenData(getKey(), new GroupedDataListener<MineOwnerResult>() {
            @Override
            public void onDataArrived(MineOwnerResult circleOwnerResult) {
                // Clearing first means a redelivered result never leaves two management entries.
                getFloors().clear();
                // Failed, empty or status-less responses still refresh the UI, so the cleared
                // floor list is shown.
                if(circleOwnerResult == null || circleOwnerResult.code != 0 || circleOwnerResult.data == null){
                    info2Insert(mIUI);
                }else {
                    if (TextUtils.isEmpty(circleOwnerResult.data.status)){
                        info2Insert(mIUI);
                        return;
                    }else if(TextUtils.equals("1",circleOwnerResult.data.status)){
                        Floor ggFloor = Floor.buildFloor(R.layout.mi_crl_mag_item, "我的圈子管理");
                        add(ggFloor);
                        info2Insert(mIUI);
                    }
                }
            }

            @Override
            public String keyInGroup() {
                return MineCircleOwnerLoad.MINE_CIRCLE_OWNER_LOAD;
            }
        });
    }
}
