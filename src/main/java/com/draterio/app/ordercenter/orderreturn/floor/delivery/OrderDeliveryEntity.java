/*
 * Holds the values that OrderDeliveryFloor shows in the logistics and refund row. It also carries
 * mItemEvent, the callback the floor calls when a tappable row is clicked.
 */
package com.draterio.app.ordercenter.orderreturn.floor.delivery;

/**
 * 描述：订单详情-物流信息楼层
 */
public class OrderDeliveryEntity {

    public int orderState;//订单状态
    public double prices;//退款金额
    public String shiptranno;//运单号
    public String tran_sim_name;//运输方式
    public String orderStateName;
    public String orderNumId;
    public String ec_shop_num_id;//电商店铺编号
    public String recipient_type;//收件人类型
    //订单详情--订单点击事件监听
    public OrderLogisticsEvent mItemEvent;

    /**
     * 订单点击事件监听接口
     */
    public interface OrderLogisticsEvent {
        /**
         * Receives the whole entity, so one handler serves the after-sales, waybill and transport
         * rows.
         */
        void onLogisticsClick(OrderDeliveryEntity deliveryEntity);
    }
}
