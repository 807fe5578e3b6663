/*
 * Adds a packing-method floor, preceded by a transparent spacer of size 15, each time
 * ConfirmOrderInfoLoader reports code 0. The constructor parses the JSON par into a CoParam, and
 * each rebuild hands that same object to a new packing entity. A null or failed result leaves the
 * combine inserted with no floors.
 */
package com.draterio.app.confirmorder.order.combines;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.confirmorder.order.floor.packing.CoPackingEntity;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

/**
 * 确认订单打包方式拼接组合
 */
public class CoPackingCombine extends AbstractFloorCombine {

    private IUI mIUI;

    /**
     * Null when par is null or empty; the entity then gets null.
     */
    private CoParam mCoParam;

    public CoPackingCombine(int viewType, String par) {
        super(viewType);

        if (!TextUtils.isEmpty(par)){
            mCoParam = new Gson().fromJson(par, CoParam.class);
        }
    }


    @Override
    protected void onUIReady(IUI iui, boolean isUpdateLayoutSuccess) {
        mIUI = iui;

        PreLoader.listenData(getKey(), new GroupedDataListener<ConfirmOrderResult>() {

            @Override
            public String keyInGroup() {
                return "ConfirmOrderInfoLoader";
            }

            @Override
            public void onDataArrived(ConfirmOrderResult orderResult) {
                // Cleared on each arrival so repeated reloads do not stack duplicate spacers and
                // floors.
                getFloors().clear();

                if (orderResult != null && orderResult.code == 0){

                    // Added before the packing floor so the gap shows above it.
                    Floor blankFloor = FloorBlankFactory.createBlankFloor(15, R.color.transparent );
                    add(blankFloor);

                    CoPackingEntity packingEntity = new CoPackingEntity();
                    packingEntity.mCoParam = mCoParam;

                    Floor packingFloor = Floor.buildFloor(R.layout.co_packing_view, packingEntity);
                    add(packingFloor);

                    info2Insert(mIUI);

                } else {
                    // Still inserted on failure, so the list keeps this combine's slot, with no
                    // floors.
                    info2Insert(mIUI);
                }



            }
        });

    }
}
