/*
 * Describes a staff member: user and employee ids, name, job post, company, lock status, avatar
 * and mobile, all as strings.
 */
package com.draterio.app.mine.bean;

public class StaffInfo {
    public String usr_num_id;
    public String employee_id;
    public String employee_name;
    public String job_post_name;
    public String org_id;//公司id
    public String lock;//员工状态  ON 正常状态
    public String org_name;
    public String usr_avatar;
    public String mobile;
}
