/*
 * Holds one staff member's ids, name, organization, mobile, avatar and post name, with lock kept
 * as a string.
 */
package com.draterio.app.home.bean;

public class StaffInfo {

    public String employee_id;
    public String employee_name;
    public String org_id;
    public String org_name;
    public String lock;
    public String  mobile;
    public String usr_avatar;
    public String job_post_name;
    public String usr_num_id;
}
