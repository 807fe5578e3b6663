/*
 * Plain data for one coupon. The receive count, per-user limit and stock decide whether the coupon
 * row treats it as claimable or received, and the two boolean flags mark its role in the ordered
 * list.
 */
package com.draterio.app.goodsdetails.floor.coupons;

public class GoodsCouponsEntity {
    /** 每人限领次数 **/
    public int limit_usr_number;

    /** 剩余可领券 **/
    public int stock_qty;

    /** 总券数量 **/
    public int total_qty;

    /** 已领取次数 **/
    public int is_receive_count;

    /** 使用起始结束日期 **/
    public String use_begin_end;

    /** 使用开始日期-截止日期 **/
    public String use_begin_date;

    public boolean isFirstUsed = false;//是否为第一张已领优惠券

    /** 最少消费多少可用 */
    public int least_cost;

    /** 优惠券类型 */
    public int type_id;

    /** 券面值 */
    public double face_value;

    /** 表结构id值 */
    public long series;

    public boolean hasReceive = false;//是否为新领优惠券
    //券状态/优惠券颜色
    public int status;
    public String color;
    public String title;

}
