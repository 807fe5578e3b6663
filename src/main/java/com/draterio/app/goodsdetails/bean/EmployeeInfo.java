package com.draterio.app.goodsdetails.bean;

/**
 * 员工信息
 */
public class EmployeeInfo {

    /**
     * Employee record used to decide whether employee distribution can be used.
     */
    public String employee_id;//员工ID
    public String organization_id;//组织id"
    public String employee_type;//员工类型
    /**
     * When true, employee distribution must not be used.
     */
    public boolean lock;//是否锁定(锁定时不可使用员工分销)
    /**
     * Defaults to 1, so the record counts as valid when the JSON has no status.
     */
    public int status = 1;//状态: 1有效 0无效
    public String organization;//组织名称
    public String shop_code;
}
