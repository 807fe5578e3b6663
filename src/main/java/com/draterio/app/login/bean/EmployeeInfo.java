/*
 * Mutable record of an employee's organization, shop and type details, held in public fields.
 */
package com.draterio.app.login.bean;

public class EmployeeInfo {
    public String type;
    public String organization_id;
    public String organization;
    public String employee_type;
    public String shop_code;
    public String employee_id;
    /**
     * Defaults to false unless assigned.
     */
    public boolean lock;
}
