/*
 * Builds the footer section of the order detail list from the OrderDetailBean that PreLoader
 * delivers under OrderListDataLoader. Each arrival clears this combine's floors. A null bean or a
 * nonzero code hands that empty section to the UI. Otherwise the code fills an OrderFootEntity
 * with the order number, state, times, flags, amounts and payment info. It wraps the entity in one
 * floor between two 12-unit transparent spacers and inserts it. It also remembers the last order
 * state, and reports a later change of state to the caller named by the param bean's CallId.
 */
package com.draterio.app.ordercenter.orderdetail.combine;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;
import com.draterio.app.ordercenter.orderdetail.floor.orderfoot.OrderFootEntity;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;

public class OrderFootCombine extends AbstractFloorCombine {

    private OrderParamBean mParamBean;
    private IUI mIUI;
    /**
     * Holds -1 until the first successful delivery. A result is sent only when the stored value is
     * positive and differs from the new state, so the first load never sends one.
     */
    private int order_state = -1; //订单状态改变用来返回

    public OrderFootCombine (int order, OrderParamBean paramBean) {
        super(order);
        this.mParamBean = paramBean;
    }

    @Override
    protected void onUIReady(IUI iUI, boolean isRefresh) {
        // Kept so the data listener can insert its floors into the UI that last reported ready.
        mIUI = iUI;
        PreLoader.listenData(getKey(), new GroupedDataListener<OrderDetailBean>() {
            @Override
            public void onDataArrived(OrderDetailBean orderDetailBean) {

                // Clearing first keeps a redelivery from stacking a second footer on top of the
                // old one. On the error path, the cleared, empty section is what gets inserted.
                getFloors().clear();
                if ( orderDetailBean == null || orderDetailBean.code != 0 ) {
                    info2Insert(mIUI);
                    return;
                }

                //订单状态改变用来返回
                if (order_state > 0 && order_state != orderDetailBean.order_state) {
                    Log.e("licc","CC.sendCCResult");
                    CCResult result = CCResult.success("data", String.valueOf(orderDetailBean.order_state));
                    CC.sendCCResult(mParamBean.CallId, result);
                }
                // Updated on every successful arrival, whether or not a result was sent.
                order_state = orderDetailBean.order_state;
                add(FloorBlankFactory.createBlankFloor(12, R.color.transparent));
                OrderFootEntity orderFootEntity = new OrderFootEntity();
                orderFootEntity.mOrderNum = orderDetailBean.order_num_id;
                orderFootEntity.mOrderState = orderDetailBean.order_state;
                orderFootEntity.mCreatTime = orderDetailBean.order_dtme;
                // Both the creation time and the order time take order_dtme.
                orderFootEntity.mOrderTime = orderDetailBean.order_dtme;
                orderFootEntity.invoice_status = orderDetailBean.invoice_status;
                orderFootEntity.ec_shop_num_id = orderDetailBean.ec_shop_num_id;
                orderFootEntity.is_bangqiang = orderDetailBean.is_bangqiang;
                orderFootEntity.bangqiang_promotion_summary = orderDetailBean.bangqiang_promotion_summary;
                // An so_sign of 114 marks the footer as isZiti.
                orderFootEntity.isZiti = orderDetailBean.so_sign == 114;
                orderFootEntity.parent_order_num_id = orderDetailBean.parent_order_num_id;
                orderFootEntity.whether_aparent_order_exists = orderDetailBean.whether_aparent_order_exists;
                orderFootEntity.parent_paid_amount = orderDetailBean.parent_paid_amount;
                orderFootEntity.so_sign = orderDetailBean.so_sign;
                if (!TextUtils.isEmpty(orderDetailBean.type)) {
                    // A non-empty type must be numeric, or Integer.valueOf throws
                    // NumberFormatException.
                    orderFootEntity.type = Integer.valueOf(orderDetailBean.type);
                }
                orderFootEntity.is_sender = orderDetailBean.is_sender;
                // containsHour is true only when hour_send_order_response exists and its item list
                // is non-null and non-empty.
                if (orderDetailBean.hour_send_order_response != null && orderDetailBean.hour_send_order_response.order_items != null && orderDetailBean.hour_send_order_response.order_items.size() > 0) {
                    orderFootEntity.containsHour = true;
                } else {
                    orderFootEntity.containsHour = false;
                }
                // Without an amount object, all eight amount fields keep the entity's defaults.
                if (orderDetailBean.amount != null) {
                    orderFootEntity.goods_amount = orderDetailBean.amount.goods_amount;
                    orderFootEntity.card_point = orderDetailBean.amount.card_point;
                    orderFootEntity.ef_amount = orderDetailBean.amount.ef_amount;
                    orderFootEntity.point_amount = orderDetailBean.amount.point_amount;
                    orderFootEntity.decut_amount = orderDetailBean.amount.decut_amount;
                    orderFootEntity.stored_value_card = orderDetailBean.amount.stored_value_card;
                    orderFootEntity.need_pay_amount = orderDetailBean.amount.need_pay_amount;
                    orderFootEntity.real_pay_amount = orderDetailBean.amount.real_pay_amount;
                }
                // The purchase-way label uses the parsed type. A missing type falls back to type
                // 1, for example an empty type gives getOrderTypeName(0, 1).
                if (!TextUtils.isEmpty(orderDetailBean.type)) {
                    orderFootEntity.mWayBuying = OrderCenterUtils.getOrderTypeName(0, Integer.parseInt(orderDetailBean.type));
                } else {
                    orderFootEntity.mWayBuying = OrderCenterUtils.getOrderTypeName(0, 1);
                }

                // An empty or null payment list is not copied, so the entity keeps its default.
                if(orderDetailBean.tml_pay_infos != null && orderDetailBean.tml_pay_infos.size() != 0) {
                    orderFootEntity.tml_pay_infos = orderDetailBean.tml_pay_infos;
                }
                Floor mFloor = Floor.buildFloor(com.draterio.app.ordercenter.R.layout.order_foot_info, orderFootEntity);
                add(mFloor);
                // Trailing spacer, so the footer sits between two 12-unit gaps.
                add(FloorBlankFactory.createBlankFloor(12, R.color.transparent));

                info2Insert(mIUI);
            }

            @Override
            public String keyInGroup() {
                // Binds this listener to the OrderListDataLoader within the key's group.
                return "OrderListDataLoader";
            }
        });
    }
}
