package com.draterio.app.goodsdetails.bean;

/**
 * 员工分销佣金
 */
public class EmployeeCommissionEntity {

    /**
     * Commission for one employee's distribution of a goods item.
     */
    public String employee_id;//员工ID
    public double distribute_amount;//分销佣金
    /**
     * Status 1 is normal and 2 is abnormal.
     */
    public int distribut_commission_status;//佣金状态:1正常2异常
    /**
     * Here 1 means full commission and 2 means capped commission. The comment in
     * EmployeeCommissionResult gives the opposite mapping.
     */
    public int distribut_commission_type;//佣金计算类型:1全额分佣 2限额分佣
}
