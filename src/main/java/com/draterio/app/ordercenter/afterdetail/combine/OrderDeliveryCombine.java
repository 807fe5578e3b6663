/*
 * Builds the logistics section of an after-sales order detail list. Once the UI is ready it
 * listens on the preloader for an OrderDetailBean and rebuilds its floors from that bean. It then
 * hands the floors to the stored IUI through info2Insert. The same combine is also the click
 * handler of the delivery card: it opens the order apply screen with the order ids serialized as
 * JSON.
 */
package com.draterio.app.ordercenter.afterdetail.combine;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.afterdetail.floor.delivery.OrderDeliveryEntity;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;

/**
 * 售后订单物流模块
 */
public class OrderDeliveryCombine extends AbstractFloorCombine implements OrderDeliveryEntity.OrderLogisticsEvent {

    /**
     * Kept from onUIReady so that the data callback, which runs later, can pass it to info2Insert.
     */
    private IUI mIUI ;
    public OrderDeliveryCombine(int combineId) {
        super(combineId);
    }

    @Override
    protected void onUIReady(IUI ui, boolean isRestore) {
       this.mIUI = ui ;
        PreLoader.listenData(this.getKey(), new GroupedDataListener<OrderDetailBean>() {
            @Override
            public String keyInGroup() {
                // Selects which loader's result in the preloader group this listener receives. The
                // goods, header and tail combines use the same key, so all four sections rebuild
                // from one OrderDetailBean.
                return "OrderReturnDataLoader";
            }
            @Override
            public void onDataArrived(OrderDetailBean bean) {
                // Cleared first so that a second arrival of data replaces the earlier floors
                // instead of appending to them.
                getFloors().clear();
                if (bean != null && bean.code == 0) {
                    // For order states 11, 13, 14 and 15, a transparent blank floor built with 12
                    // is placed above the card as spacing; other states get none.
                    if (bean.order_state == 11
                            || bean.order_state == 13
                            || bean.order_state == 14
                            || bean.order_state == 15) {

                        add(FloorBlankFactory.createBlankFloor(12, R.color.transparent));
                    }
                    OrderDeliveryEntity entity = new OrderDeliveryEntity();
                    entity.orderState = bean.order_state;
                    entity.orderStateName = bean.order_state_name;
                    entity.orderNumId = bean.order_num_id;
                    entity.tran_sim_name = bean.tran_sim_name;
                    entity.shiptranno = bean.shiptranno;
                    entity.recipient_type = bean.recipient_type;
                    entity.ec_shop_num_id = bean.ec_shop_num_id;

                    // A missing amount block falls back to a price of 0 rather than dereferencing
                    // null.
                    if (bean.amount != null) {
                        entity.prices = bean.amount.f_amount;
                    } else {
                        entity.prices = 0;
                    }
                    // Links the card back to this combine so that a tap on it reaches
                    // onLogisticsClick.
                    entity.mItemEvent = OrderDeliveryCombine.this;
                    Floor floor = Floor.buildFloor(R.layout.order_delivery_info, entity);
                    add(floor);
                    info2Insert(mIUI);
                } else {
                    // A null bean or a non-zero code leaves the floor list empty, but info2Insert
                    // is still called.
                    info2Insert(mIUI);
                }
            }
        });
    }
    //点击物流跟踪
    @Override
    public void onLogisticsClick(OrderDeliveryEntity floor) {
        // Any exception while building the JSON or starting the screen is printed and swallowed,
        // so a failed tap leaves the page as it was.
        try {
            OrderParamBean bean = new OrderParamBean();
            bean.orderNumId = floor.orderNumId;
            bean.ec_shop_num_id = floor.ec_shop_num_id;
            OrderCenterUtils.openOrderApplyActivity(getActivity(), new Gson().toJson(bean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
