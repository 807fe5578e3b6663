/*
 * Flat data holder for an employee: ids, organization, type and shop code as strings, plus a lock
 * flag, a long count_down and experience fields.
 */
package com.draterio.app.baseresource.bean;

/**
 * @function: 员工信息
 */
public class EmployeeInfo {

    public String employee_id;
    public String organization;
    public String type;
    public boolean lock;
    public long count_down;
    public String experience_date;
    public int experience_status;

    public String employee_type; //员工类型
    public String organization_id;
    public String shop_code; // 门店编码

}
