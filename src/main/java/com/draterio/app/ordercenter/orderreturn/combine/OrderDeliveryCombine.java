/*
 * Turns the preloaded order detail into the delivery floor of the order return list and opens the
 * order apply screen from its logistics click. onUIReady keeps the IUI and registers a grouped
 * preload listener, and each onDataArrived rebuilds the floor list and passes it through
 * info2Insert. The floor's entity points back at this combine, which routes its clicks to
 * onLogisticsClick.
 */
package com.draterio.app.ordercenter.orderreturn.combine;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;
import com.draterio.app.ordercenter.orderreturn.floor.delivery.OrderDeliveryEntity;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;

public class OrderDeliveryCombine extends AbstractFloorCombine implements OrderDeliveryEntity.OrderLogisticsEvent {
    private IUI mIUI;

    public OrderDeliveryCombine(int type) {
        super(type);
    }

    @Override
    protected void onUIReady(IUI iui, boolean isRefresh) {
        mIUI = iui;
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderDetailBean>() {
            @Override
            public String keyInGroup() {
                // Picks this loader's result from the preload group, and all four combines in this
                // package use the same key.
                return "OrderReturnDataLoader";
            }

            @Override
            public void onDataArrived(OrderDetailBean data) {
                // The floors are cleared first so that new data replaces the old floors. On null
                // data or an error code, info2Insert still runs with the empty list.
                getFloors().clear();
                if (data == null || data.code != 0) {
                    info2Insert(mIUI);
                    return;
                }

                // States 11, 13, 14 and 15 get a 15-unit transparent spacer above the delivery
                // floor. Any other state, for example 12, gets the delivery floor alone.
                if (data.order_state == 11 || data.order_state == 13 ||
                        data.order_state == 14 || data.order_state == 15) {
                    add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));
                }

                OrderDeliveryEntity delivery = new OrderDeliveryEntity();
                delivery.orderState = data.order_state;
                delivery.orderStateName = data.order_state_name;
                delivery.orderNumId = data.order_num_id;
                delivery.tran_sim_name = data.tran_sim_name;
                delivery.shiptranno = data.shiptranno;
                delivery.recipient_type = data.recipient_type;
                delivery.ec_shop_num_id = data.ec_shop_num_id;
                // When the order has no amount object, the price shows as 0.
                if (data.amount != null){
                    delivery.prices = data.amount.f_amount;
                } else {
                    delivery.prices = 0;
                }
                // Makes this combine the floor's event handler, so a logistics click calls
                // onLogisticsClick.
                delivery.mItemEvent = OrderDeliveryCombine.this;
                Floor deliveryFloor = Floor.buildFloor(R.layout.order_delivery_info, delivery);
                add(deliveryFloor);

                info2Insert(mIUI);
            }
        });
    }

    @Override
    public void onLogisticsClick(OrderDeliveryEntity orderDeliveryEntity) {
        try{
            OrderParamBean param = new OrderParamBean();
            param.orderNumId = orderDeliveryEntity.orderNumId;
            param.ec_shop_num_id = orderDeliveryEntity.ec_shop_num_id;
            // Sends the order id and shop id as Gson JSON. Any exception is caught and printed, so
            // a failed open does not crash the click.
            OrderCenterUtils.openOrderApplyActivity(getActivity(), new Gson().toJson(param));
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
