/*
 * Builds the footer of the order return list: a 15-unit transparent spacer, one tail floor with
 * the order number, state, order time and back reason, and a closing 20-unit spacer. Each
 * onDataArrived from the grouped preload listener clears and rebuilds these floors, then passes
 * them through info2Insert.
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
import com.draterio.app.ordercenter.orderreturn.floor.foot.OrderTailEntity;

public class OrderTailCombine extends AbstractFloorCombine {

    private IUI mIUI;
    public OrderTailCombine(int type) {
        super(type);
    }

    @Override
    protected void onUIReady(IUI iui, boolean isRefresh) {
        mIUI = iui;

        PreLoader.listenData(getKey(), new GroupedDataListener<OrderDetailBean>() {
            @Override
            public String keyInGroup() {
                return "OrderReturnDataLoader";
            }

            @Override
            public void onDataArrived(OrderDetailBean data) {
                // On null data or a non-zero code nothing is added, but info2Insert still runs and
                // the footer stays empty.
                getFloors().clear();
                if (data == null || data.code != 0) {
                    info2Insert(mIUI);
                    return;
                }

                add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));

                OrderTailEntity tailEntity = new OrderTailEntity();
                tailEntity.mOrderNum = data.order_num_id;
                // The numeric state is stored as text, so state 13 becomes "13".
                tailEntity.mOrderStatus = String.valueOf(data.order_state);
                // The tail's create time is taken from the order time field.
                tailEntity.create_dtme = data.order_dtme;
                tailEntity.back_reason = data.back_reason;
                Floor tailFloor = Floor.buildFloor(R.layout.order_tail_info, tailEntity);
                add(tailFloor);

                add(FloorBlankFactory.createBlankFloor(20, R.color.transparent));

                info2Insert(mIUI);
            }
        });
    }
}
