package com.draterio.app.integral.bean;

import java.util.List;

public class ExchangeCouponEntity {

    /**
     * point_exchange_id : 1168630789004509184
     * exchange_coupon_num_id : 0_0
     * exchange_coupon_name : 领取3次
     * other_image :
     * exchange_type : 5
     * exchange_start_time : 2019-09-02 02:00:00
     * exchange_end_time : 2019-09-04 10:00:00
     * user_point : 50.0
     * use_instructions :
     * title : -1
     * default_item_num_id : 0
     * goods_code : 0
     * store : 0
     * goods_title :
     * beneficiary_mobile : 0
     * dimension_type : 0
     * fixed_begin_term :
     * fixed_term : 0
     * use_begin_end :
     * point_qty : 45.0
     * face_value : 0.0
     * least_cost : 0.0
     * cost_money :
     * coupontype :
     * point_exchange_ticket_code :
     * point_exchange_exception_message : 免院内会员兑券
     * shift_code : 0
     * activation_code :
     * table_number : 0
     * business_code : 0
     * access_token :
     * system_time : 2019-09-04 09:24:15
     * start_time_type : 0
     * canuse_time_interval :
     * use_begin_date :
     * member_type : 0
     * image_default_id :
     * sale_sign : 0000000000
     * original_price :
     * today_start_flag :
     * today_start_time :
     * is_shop_limited : 0
     * store_real : 0
     * is_begin : 0
     * levelfltr_ids : []
     * is_buy : 0
     * day_limit : 0
     * day_order_limit : 0.0
     * is_limit : 0
     * user_limit_order_count : 0
     * exchange_time_type : 0
     * level_except_fltr_ids : []
     * total_qty : 0
     * stock_qty : -1
     * order_count : 0
     * type_limit : -1
     * status : 01
     * random_code : 0
     * fixed_begin_time : 0
     * fixed_end_time : 0
     * periodic_begin_time : 0
     * periodic_end_time : 0
     * ticket_code : 0
     * ticket_name : 0
     * point_exchange_order_code : 1168631586580385792
     * sub_unit_name : 0
     * code : 1
     * message : success
     */

    public String point_exchange_id;
    /**
     * Most of these fields are strings, so numeric values in the JSON are read as text.
     */
    public String first_image;
    public String other_image;
    public String exchange_type;
    public String exchange_start_time;
    public String exchange_end_time;
    public String use_instructions;
    public String title;
    public String default_item_num_id;
    public String goods_code;
    public String store;
    public String goods_title;
    public String beneficiary_mobile;
    /**
     * Text, as the server may send it empty (as in the sample); empty means the same as 0.
     */
    public String fixed_begin_term;
    public String fixed_term;
    public String use_begin_end;
    public String cost_money;
    public String coupontype;
    public String point_exchange_ticket_code;
    public String system_time;
    public String start_time_type;
    public String canuse_time_interval;
    public String use_begin_date;
    public String member_type;
    public String image_default_id;
    public String list_image;
    public String sale_sign;
    public String original_price;
    public String today_start_flag;
    public String today_start_time;
    public String is_shop_limited;
    public String is_begin;
    public String is_buy;
    public String is_day_limit;
    public String is_limit;
    public String exchange_time_type;
    public String status;
    public String ticket_code;
    public String ticket_name;
    public String activity_start_time;  // 活动开始时间(兑券文件生成时间)
    public String activity_end_time;    // 活动结束时间（兑券文件失效时间）
    public String activity_type;        // 活动类型(1:新人专享;2:爆款捡漏;3:抽奖专区)
    /**
     * This is a boxed Double, so it stays null when user_point is missing from the response.
     */
    public Double user_point;
    public String color;
    public String user_limit_order_count;
    public int coupon_package_flag;//是否是包  0否,1是

    public double day_order_limit;
    public double face_value;
    public double least_cost;
    public int code;
    public String message;
    /**
     * In the sample, a stock_qty and a type_limit of -1 appear together with a total_qty of 0.
     */
    public int total_qty, stock_qty, order_count, type_limit; // 返回的总库存、剩余库存、下单累加量
    public int store_real; // 所选兑换券内，是否仍存在真实属性(积分自动关联兑换券)
    public int day_limit; // 是否存在天限购(1:是；0：否)
    /**
     * 0 means no limit, 1 means a limit on the amount paid, and 2 means a limit on the accumulated
     * order quantity.
     */
    public int limit_type; // 限购类型，值为0表示不受限制，值为1表示实付金额，值为2表示下单累加量(默认为0，不受限)

    public String cost_point;//下单需消耗积分

    public ShopPromotionLableEntity shop_promotion_lable;

    public List<LevelfltrIdsEntity> level_except_fltr_ids; //允许使用活动等级权益
    public List<LevelfltrIdsEntity> levelfltr_ids; //允许使用活动等级权益
    public List<IgMemberType> member_types; //允许使用会员等级


}
