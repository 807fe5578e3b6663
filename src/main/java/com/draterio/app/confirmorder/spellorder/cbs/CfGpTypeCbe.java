/*
 * Builds the payment-type floor of the group-order list from each ConfirmOrderResult that the
 * "CfGroupInfoLdr" loader delivers. A successful result (code 0) adds, in order, a blank floor
 * with size argument 15, the payment floor, and a blank floor with size argument 30. Otherwise no
 * floors are added. Floors are cleared on each delivery and always published through info2Insert.
 */
package com.draterio.app.confirmorder.spellorder.cbs;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.confirmorder.order.floor.payment.CoPaymentEntity;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

public class CfGpTypeCbe extends AbstractFloorCombine {

    private IUI mIUI;
    public CfGpTypeCbe(int commKey) {
        super(commKey);
    }

    @Override
    protected void onUIReady(final IUI iUI, boolean isInit) {
        mIUI = iUI;
        PreLoader.listenData(getKey(), new GroupedDataListener<ConfirmOrderResult>() {
            @Override
            public void onDataArrived(ConfirmOrderResult data) {
                getFloors().clear();
                if (data != null && data.code == 0) {
                    add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));
                    // The payment entity is created empty; no field of the result is copied into
                    // it here.
                    CoPaymentEntity paymentEntity = new CoPaymentEntity();
                    Floor floorPayment = Floor.buildFloor(R.layout.co_payment_view, paymentEntity);
                    add(floorPayment);
                    add(FloorBlankFactory.createBlankFloor(30, R.color.transparent));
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
