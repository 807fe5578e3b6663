/*
 * Holds one employee record as public fields: ids and names as strings, commission_ratio as an int
 * and lock as a boolean.
 */
package com.draterio.app.home.bean;

public class EmployeeInfo {

    public String employee_id;
    public String name;
    public String mobile;
    public String user_num_id;
    public int commission_ratio;
    public String type;
    public String shop_code;
    public boolean lock;
    public String organization;
    public String organization_id;
    public String employee_type;
}
