/*
 * One income or order record in the employee's list: order times, adjustment details, commission
 * amounts, coupon data, pickup and customer data, plus item lines. The time fields are strings
 * except create_time.
 */
package com.draterio.app.employee.entity;

import java.util.List;

public class EmployeeIncomeEntity {

    public String order_create_time;
    public String pay_time;
    public String order_done_time;
    public int adjust_type;
    public String adjust_type_desc;
    public String adjust_desc;
    /**
     * Stored as a float, while the commission figures below are doubles.
     */
    public float amount;
    public String order_id;
    public String status_title;
    public int status;
    public double commission_amount;//够用金额
    public double commission_refund_amount;//退款金额
    public double commission_pending_amount;//待入账金额
    public double commission_refund_pending_amount;//退款待入账金额
    public double commission_est_amount;//预估金额（已入账+待入账+退款+预估）

    public double commission_est_without_refund_amount;//预估已退款的预估金额（待入账+预估）
    public double paid_without_express_amount;

    public double coupon_face_value; //优惠金额
    public String coupon_code;
    public String coupon_rule_series;
    public String coupon_title;
    public String coupon_summary;
    public String coupon_use_expire_time;
    public String coupon_use_valid_time;
    public String coupon_type;
    //自提
    public int is_consumer_pickup;//是否是自提件
    public String consumer_name;
    public String consumer_pickup_phone; //顾客手机尾号
    public String consumer_telephone; //顾客手机

    public String usr_avatar;//用户头像

    public boolean from_coupon_share;

    public String coupon_type_title;
    /**
     * Per-item lines, each carrying its own commission breakdown.
     */
    public List<EmployeeOrdeDetailEntity> items;
    public boolean self;

    /**
     * Held as a long, unlike the string time fields above.
     */
    public long create_time;
}
