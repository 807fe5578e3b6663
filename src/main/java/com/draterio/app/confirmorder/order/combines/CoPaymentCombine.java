/*
 * Adds a payment-method floor, with a transparent spacer of size 15 above it and one of size 30
 * below, whenever ConfirmOrderInfoLoader reports code 0. The payment entity gets no data from the
 * result, which only decides whether the floors appear. On a null or failed result the combine is
 * inserted empty.
 */
package com.draterio.app.confirmorder.order.combines;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.confirmorder.order.floor.payment.CoPaymentEntity;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

/**
 * 确认订单支付方式拼接组合
 */
public class CoPaymentCombine extends AbstractFloorCombine {

    private IUI mIUI;

    public CoPaymentCombine(int viewType) {
        super(viewType);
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
            public void onDataArrived(ConfirmOrderResult data) {
                // Cleared first so a reload yields the same three floors instead of six.
                getFloors().clear();
                if (data != null && data.code == 0){
                    Floor blankFloor = FloorBlankFactory.createBlankFloor(15, R.color.transparent );
                    add(blankFloor);
                    // Left empty; nothing from data is copied into it.
                    CoPaymentEntity coPaymentEntity = new CoPaymentEntity();
                    Floor paymentFloor = Floor.buildFloor(R.layout.co_payment_view, coPaymentEntity);
                    add(paymentFloor);

                    // Floors render in the order they are added: spacer, payment, spacer.
                    Floor blankFloor2 = FloorBlankFactory.createBlankFloor(30, R.color.transparent );
                    add(blankFloor2);

                    info2Insert(mIUI);

                } else {
                    info2Insert(mIUI);
                }
            }
        });


    }
}
