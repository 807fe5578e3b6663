/*
 * One exchange-record row from the server. It holds the coupon exchanged, the points spent and
 * units taken, the order code, status and time. It also carries the pickup phone, store name and
 * ticket code.
 */
package com.draterio.app.integral.bean;

public class CouponExchangeRecordItem {


    /**
     * point_exchange_id :
     * point_qty : 97
     * point_exchange_order_code : 1167232176569708544
     * exchange_qty : 3
     * exchange_coupon_name : 测试时间间隔之固定起始日期
     * exchange_coupon_num_id : 4_1147459605920485376
     * coupontype : 4
     * other_image :
     * ticket_name :
     * exchange_status : 1
     * buy_channel :
     * user_code : 1126261821287575552
     * create_time : 2019-08-29 13:37:24
     */

    public double point_qty;
    public String point_exchange_order_code;
    public int exchange_qty;
    public String exchange_coupon_name;
    public String exchange_coupon_num_id;
    public String coupontype;
    public String first_image;
    public String other_image;
    public int exchange_status;
    public String buy_channel;
    /**
     * Kept as text in the sample's "yyyy-MM-dd HH:mm:ss" form and not parsed here.
     */
    public String create_time;
    /**
     * Kept as text, because the sample id 1126261821287575552 is too large for an int.
     */
    public String user_code;
    /**
     * Held as a double, so fractional amounts are subject to floating-point rounding.
     */
    public double amount;

    public String beneficiary_mobile; //领取手机号码
    public String exchange_type;    // 兑换类型(1:积分;2:金蛋)
    public String sub_unit_name;    // 门店名称
    public String point_exchange_ticket_code;       // 券码

}
