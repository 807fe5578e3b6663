package com.draterio.app.ordercenter.groupdetail.floor.goods;

/**
 * description: 商品明细信息
 */
public class OrGpGoodsEty {
    /* 商品图片 */
    public String pic;
    /* 商品名字*/
    public String name;
    /*商品—颜色 */
    public String color;
    /* 商品数量 */
    public String number;
    /* 商品_价格 展示原零售价*/
    public double price;
    /* 是否显示未发货申请退货 */
    public int lockQty;
    /*已取消的数量*/
    public int remainCancelQty;
    /* 可退货数量 */
    public int remainBackQty;
    /* 是否特别海关标识 */
    public String af_service_flag;
    /*订单编号*/
    public String order_num_id;
    /* 商品数字 */
    public long style_num_id;
    /**
     * Item id kept alongside the style id; neither is shown by the goods floor.
     */
    public long item_num_id;

    /**
     * Order status carried with the item; the goods holder does not read it when binding.
     */
    public int mOrderStatus;
    /*0收货人 1会员 2散户*/
    public String recipient_type;
    /* 监听事件 */
    public OrderItemEvent mItemEvent;


    /**
     * Callbacks fired from the goods floor; the holder only calls onItemClick, and only when the
     * order number does not start with "600".
     */
    public interface OrderItemEvent {
        /**
         * 点击事件
         */
        void onItemClick(OrGpGoodsEty item);

        /**
         * 退换货
         *
         * @param item 操作项Bean
         */
        void onReturnClick(OrGpGoodsEty item);
    }

}
