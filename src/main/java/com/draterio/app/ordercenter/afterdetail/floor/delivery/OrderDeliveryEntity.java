/*
 * Plain holder for one after-sales delivery row, read by OrderDeliveryFloor, which calls
 * mItemEvent on a row click only for some orderState values.
 */
package com.draterio.app.ordercenter.afterdetail.floor.delivery;

/**
 * 售后单物流 实体类
 */

public class OrderDeliveryEntity {
    // 物流编号
    public String shiptranno;
    // 物流类型
    public String tran_sim_name;
    // 订单id
    public String orderNumId;
    // 共计
    public double prices;
    // 商家id
    public String ec_shop_num_id;
    //物流单更新点击事件
    public OrderLogisticsEvent mItemEvent;
    /**
     * OrderDeliveryFloor gives states 11, 13, 14 and 15 their own layouts and hides the rows for
     * any other value.
     */
    public int orderState;

    public interface OrderLogisticsEvent{
        void onLogisticsClick(OrderDeliveryEntity bean);
    }
    public String orderStateName;

    //收货人类型
    public String recipient_type;
}
