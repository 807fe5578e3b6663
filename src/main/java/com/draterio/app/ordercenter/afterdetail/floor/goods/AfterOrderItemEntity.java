/*
 * Holds one goods line of an after-sale order as public fields filled by other code, plus the
 * OrderItemEvent callback that OrderItemFloor calls when the return button or the goods area is
 * tapped. OrderItemFloor reads its flags, quantities and prices to decide what the row shows.
 */
package com.draterio.app.ordercenter.afterdetail.floor.goods;

public class AfterOrderItemEntity {
    /**
     * 商品skuId item_num_id
     */
    public long item_num_id;
    /**
     * 图片pic
     */
    public String pic;
    /**
     * 商品名name
     */
    public String name;
    /**
     * 颜色
     */
    public String color;
    /**
     * 数量
     */
    public String number;
    /**
     * 订单编号
     */
    public String order_num_id;
    /**
     * 系列编码
     */
    public String series;

    /**
     * 商品价格price
     */
    public double price;
    /**
     * 卡的价格
     */
    public double stored_valueCard;

    /**
     * 订单状态
     */
    public int mOrderStatus;

    public OrderItemEvent mItemEvent;

    /**
     * Both methods receive the entity itself, so the handler can read any of its fields.
     */
    public interface OrderItemEvent {
        void onReturnClick(AfterOrderItemEntity entity);

        void onItemClick(AfterOrderItemEntity entity);
    }

    /**
     * 是否子母单
     */
    public boolean whether_aparent_order_exists;


    /**
     * 面单方式
     */
    public String recipient_type;

    /**
     * OrderItemFloor can show the return button only when this or remainCancelQty is above zero,
     * among other conditions.
     */
    public int remainBackQty; // 剩余申请退货数量
    public int remainCancelQty; // 剩余申请取消数量

    /**
     * 售后服务标识（"1"、"2"可申请售后）
     */
    public String af_service_flag;
    public boolean isOpenCard = false;
    public boolean isZiti;
    public String parent_total_amount;
    public String parent_paid_amount;
    public String parent_order_num_id;
    /**
     * 是否是赠品（1表示是）
     */
    public int pmt_sign = 0;
    /**
     * 防窜货已锁定数量
     */
    public int lockQty;
}
