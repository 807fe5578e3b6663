package com.draterio.app.employee.entity;

/**
 * Guide home summary. real_name_done is an int flag, not a boolean.
 */
public class EmployeeIndexEntity {

    public String employee_name;//导购名称
    public String mobile;//导购手机号
    public String id_no;//实名信息
    public boolean withdraw_available;//是否可提现

    public double withdraw_amount;//提现金额
    public String withdraw_memo;//提现备注信息

    public int real_name_done;//实名认证通过
    public int task_count;//累计完成任务数
    public boolean level_enabled;//是否启用过保级
    public boolean level_reserved;//是否处在保级
    public int level;//导购等级

    /**
     * Three separate amounts: the month's withdrawable amount, the total withdrawable amount, and
     * the minimum that can be applied for.
     */
    public double withdraw_month_amount;//本月可提现金额
    public double withdraw_available_amount;//可提现金额
    public double min_apply_amount;//最小申请提现金额

    public int order_today_paid_count;//今日订单数
    public int order_today_refund_count;//今日退款单
    public double order_today_est_amount;//今日付款业绩

    public double order_month_est_amount;//本月付款业绩

    public double order_est_amount;//累计付款业绩

    public double commission_est_amount;//预估收入
    public double commission_amount;//够用金额
    public double commission_pending_amount;//待入账金额

    /**
     * Remaining-amount fields for level upgrade and for keeping the current level.
     */
    public double level_upgrade_remaining_amount;//距离下一等级还需多少业绩
    public double level_reserved_remaining_amount;//今日收入下的业绩剩余
    public double level_reserved_amount;//保级星数所需的业绩总数

    public int today_browse_num;

    public double commission_today_est_amount;//今日预估

}
