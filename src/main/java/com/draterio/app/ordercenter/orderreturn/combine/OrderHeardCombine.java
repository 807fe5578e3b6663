/*
 * Builds the header section of the order return list from the preloaded order detail: a 44-unit
 * spacer coloured order_FFE100, then one header floor. In onUIReady a grouped preload listener is
 * registered. Each onDataArrived clears the floors, rebuilds them and passes them through
 * info2Insert.
 */
package com.draterio.app.ordercenter.orderreturn.combine;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.orderreturn.floor.heard.OrderHeardEntity;

public class OrderHeardCombine extends AbstractFloorCombine {
    private IUI mIUI;

    public OrderHeardCombine(int type) {
        super(type);
    }

    @Override
    protected void onUIReady(IUI iui, boolean isRefresh) {
        mIUI = iui;
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderDetailBean>() {
            @Override
            public String keyInGroup() {
                // Uses the same group key as the other combines in this package, so the header
                // reads the same order detail.
                return "OrderReturnDataLoader";
            }

            @Override
            public void onDataArrived(OrderDetailBean data) {
                // On null data or a non-zero code the list stays empty, but info2Insert is still
                // called.
                getFloors().clear();
                if (data == null || data.code != 0) {
                    info2Insert(mIUI);
                    return;
                }

                add(FloorBlankFactory.createBlankFloor(44, R.color.order_FFE100));

                OrderHeardEntity heardEntity = new OrderHeardEntity();
                heardEntity.orderState = data.order_state;
                heardEntity.orderStateName = data.order_state_name;
                heardEntity.tran_sim_name = data.tran_sim_name;
                // The return contact, address and shipping fields are copied straight from the
                // bean.
                heardEntity.return_mobile = data.return_mobile;
                heardEntity.shiptranno = data.shiptranno;
                heardEntity.return_name = data.return_name;
                heardEntity.return_adress = data.return_adress;
                heardEntity.recipient_type = data.recipient_type;
                // When the order carries no amount object, the price falls back to 0.
                if (data.amount != null){
                    heardEntity.prices = data.amount.f_amount;
                } else {
                    heardEntity.prices = 0;
                }
                Floor heardFloor = Floor.buildFloor(R.layout.order_heard_info, heardEntity);
                add(heardFloor);

                info2Insert(mIUI);
            }
        });
    }
}
