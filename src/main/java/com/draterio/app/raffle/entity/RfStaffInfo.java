/*
 * Plain holder for an employee's id, name, mobile, organisation, job post, avatar and a lock
 * field, all as strings.
 */
package com.draterio.app.raffle.entity;

public class RfStaffInfo {

    public String employee_id;
    public String employee_name;
    public String mobile;
    public String usr_num_id;
    public String org_id;
    public String org_name;
    public String job_post_name;
    public String usr_avatar;
    public String lock;
}
