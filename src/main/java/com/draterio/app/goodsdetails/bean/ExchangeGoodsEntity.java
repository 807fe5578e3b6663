/*
 * Carries one exchange coupon or exchange goods record: point and money cost, stock, purchase
 * limits, validity and activity timing, and status codes, all as public fields. Many flags and
 * times arrive as strings, so checks must use the exact text codes noted beside each field.
 * toString dumps most fields for logging.
 */
package com.draterio.app.goodsdetails.bean;

public class ExchangeGoodsEntity {

    /**
     * 是否为优愿卡 活动生效时间 = Corner_label_Information_state  2表示显示时间  1限时免费表示显示时间
     */
    public String is_begin;
    public String original_price;
    public String goods_code;
    public String coupontype;//券类型，COUPON满减券
    public String point_exchange_ticket_code;//兑换券Code
    public String point_exchange_order_code;
    /**
     * A string here, unlike the int cost_point in the activity list entity, so numeric use needs
     * parsing, which throws on null or blank text.
     */
    public String cost_point;//所需积分
    public String cost_money;
    /**
     * Boxed Double so a missing or null user point stays null instead of 0.0; unboxing it then
     * throws NullPointerException.
     */
    public Double user_point;//个人积分
    public String fixed_term;
    public String use_instructions;//使用说明
    public String use_begin_end;//使用有效期,到什么时候结束（时间）
    public String canuse_time_interval;//使用有效期,使用时间 如：全天可用 中间 文本显示
    public String status;//兑换卷状态，0创建1有库存2领完-1未开始3已过期4已领完
    public int fixed_begin_term;//使用有效期开始时间
    /**
     * Primitive int, so an absent code reads as 0, the success value.
     */
    public int code;//0成功
    /**
     * Stored as text such as #ff0000; parse it before applying it as a color.
     */
    public String color;//背景颜色（#ff0000）及券种颜色
    public String use_begin_date;//使用有效期,开始时间
    public String message;//信息提示，码值为非0时展示
    public double face_value;//优惠金额
    /**
     * Primitive doubles default to 0 when the key is absent, which matches the no-minimum meaning
     * of 0 here.
     */
    public double least_cost;//最低消费（0为无最低消费）单位：元
    public String ticket_name;//兑换卷名称
    public int stock_qty;//库存数量
    public String title;//标题
    public String first_image;//封面图
    public String other_image;//轮播图
    public int day_limit;//限购(1限购，2不限购)
    /**
     * A double count; order_count 3 against a limit of 3.0 compares equal under Java numeric
     * promotion.
     */
    public double day_order_limit;//每日限购数量
    public String activity_type;//活动兑换券编码
    /**
     * Flags such as this are text codes, so test with equals("1") rather than ==.
     */
    public String is_buy;//1可购买 2不可购买
    public int limit_type;//1表示是积分兑换券 2表示优愿券
    public int type_limit;//1表示有类型限制 2表示无类型限制
    /**
     * Counts are ints that default to 0 when absent, so zero stock cannot be told apart from a
     * missing field.
     */
    public int total_qty;//兑换券总数量
    public String today_start_flag;//当天是否要开始？ 1 2
    public int order_count;//已购买数量
    public String today_start_time;//当天开始时间，没有就不要
    public String exchange_start_time;//兑换开始时间
    public String exchange_end_time;//兑换结束时间
    public String is_day_limit;//1表示限制每日购买，2表示不限制每日购买
    public String is_limit;//1表示限制每月购买，2表示不限制每月购买
    /**
     * Monthly limit as a string; it applies only when is_limit is "1".
     */
    public String user_limit_order_count;//月限购买数量
    public String exchange_time_type;//1表示固定时间，2表示动态时间'
    /**
     * Server-supplied current time, the reference point for the start and end times below.
     */
    public String system_time;//当前时间
    public String start_time_type;//1.开始时间    2未开始时间   3已结束  4已抢完 5已下架 6已下架
    public String activity_start_time;//活动开始时间
    public String activity_end_time;//活动结束时间
    public String default_item_num_id;//default_item_num_id
    public String ticket_code;
    public String image_default_id;
    public String sale_sign;
    public String exchange_type;//兑换类型：0不可兑换，1可兑换，2已兑完
    public String member_type;//会员等级限制id， null为无限制
    /**
     * Only 1 means in stock; the primitive default 0 for an absent key reads as no stock.
     */
    public int store_real;//1 表仓库有货，其他为无库或无货
    public String store;// 0 表示无库存或无货

    @Override
    public String toString() {
        // The label reads ExchangeCouponEntity rather than this class name, so search logs for
        // that text; goods_code, cost_money and several trailing fields are left out.
        return "ExchangeCouponEntity{" +
                "is_begin='" + is_begin + '\'' +
                ", original_price='" + original_price + '\'' +
                ", coupontype='" + coupontype + '\'' +
                ", point_exchange_ticket_code='" + point_exchange_ticket_code + '\'' +
                ", point_exchange_order_code='" + point_exchange_order_code + '\'' +
                ", cost_point='" + cost_point + '\'' +
                ", user_point=" + user_point +
                ", fixed_term='" + fixed_term + '\'' +
                ", use_instructions='" + use_instructions + '\'' +
                ", use_begin_end='" + use_begin_end + '\'' +
                ", canuse_time_interval='" + canuse_time_interval + '\'' +
                ", status='" + status + '\'' +
                ", fixed_begin_term=" + fixed_begin_term +
                ", code=" + code +
                ", color='" + color + '\'' +
                ", use_begin_date='" + use_begin_date + '\'' +
                ", message='" + message + '\'' +
                ", face_value=" + face_value +
                ", least_cost=" + least_cost +
                ", ticket_name='" + ticket_name + '\'' +
                ", stock_qty=" + stock_qty +
                ", title='" + title + '\'' +
                ", first_image='" + first_image + '\'' +
                ", other_image='" + other_image + '\'' +
                ", day_limit=" + day_limit +
                ", day_order_limit=" + day_order_limit +
                ", activity_type='" + activity_type + '\'' +
                ", is_buy='" + is_buy + '\'' +
                ", limit_type=" + limit_type +
                ", type_limit=" + type_limit +
                ", today_start_flag='" + today_start_flag + '\'' +
                ", order_count=" + order_count +
                ", today_start_time='" + today_start_time + '\'' +
                ", exchange_start_time='" + exchange_start_time + '\'' +
                ", exchange_end_time='" + exchange_end_time + '\'' +
                ", is_day_limit='" + is_day_limit + '\'' +
                ", is_limit='" + is_limit + '\'' +
                ", user_limit_order_count='" + user_limit_order_count + '\'' +
                ", exchange_time_type='" + exchange_time_type + '\'' +
                ", total_qty=" + total_qty +
                ", start_time_type='" + start_time_type + '\'' +
                ", activity_start_time='" + activity_start_time + '\'' +
                ", activity_end_time='" + activity_end_time + '\'' +
                ", system_time='" + system_time + '\'' +
                ", exchange_type='" + exchange_type + '\'' +
                ", member_type='" + member_type + '\'' +
                '}';
    }
}
