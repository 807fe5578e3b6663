package com.draterio.app.goodsdetails.bean;

/**
 * FileName: GoodsLimitCouponItem
 * DES:
 */
public class GoodsLimitCouponItem {

    /**
     * One purchase-limit and coupon rule for a goods item.
     */
    public boolean is_coupon_cash_reduce_available;//能否使用优惠券
    public String item_name;  //商品名称
    public String item_num_id; //商品ID
    /**
     * Quantities are sent as strings. Parse them before comparing.
     */
    public String day_quantity; //一天限购
    public String total_quantity;//最多购买
    /**
     * When true, interval_quantity and interval_days apply. When false, total_quantity applies.
     */
    public boolean is_interval;//true周期限购，false总量限购
    public String interval_quantity;//周期限购数量
    public String interval_days;//周期天数
    public boolean is_limit;//是否限购
    /**
     * The rule id is a number sent as text.
     */
    public String rule_id; //数字 1，2，3，6，7，9.
    public boolean is_point_reduce_available;//能否抵扣积分
    public boolean is_vip_required;//是否为会员

}
