/*
 * Builds the packing floor of the group-order list. For each successful ConfirmOrderResult (code
 * 0) from the "CfGroupInfoLdr" loader, it places a transparent blank floor (size argument 15)
 * above a floor built from a CoPackingEntity. A null or failed result leaves the list empty.
 * Floors are cleared on each delivery and published through info2Insert in both cases.
 */
package com.draterio.app.confirmorder.spellorder.cbs;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.confirmorder.order.floor.packing.CoPackingEntity;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

public class CfGpRemarkCbe extends AbstractFloorCombine {

    private IUI mIUI;

    private CoParam mCoParam;
    public CfGpRemarkCbe(int commKey) {
        super(commKey);
    }

    @Override
    protected void onUIReady(final IUI iUI, boolean isInit) {
        mIUI = iUI;
        PreLoader.listenData(getKey(), new GroupedDataListener<ConfirmOrderResult>() {
            @Override
            public void onDataArrived(ConfirmOrderResult data) {
                // Clearing first keeps exactly one spacer and one packing floor after any number
                // of deliveries.
                getFloors().clear();
                if (data != null && data.code == 0) {
                    add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));
                    CoPackingEntity packingEntity = new CoPackingEntity();
                    packingEntity.mCoParam = mCoParam;
                    Floor floor = Floor.buildFloor(R.layout.co_packing_view, packingEntity);
                    add(floor);
                    info2Insert(mIUI);
                } else {
                    info2Insert(mIUI);
                }
            }

            @Override
            public String keyInGroup() {
                return "CfGroupInfoLdr";
            }
        });
    }
}
