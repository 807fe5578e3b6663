package com.draterio.app.employee.entity;

/**
 * total_num is a string, while record_count inside data is an int.
 */
public class UserAppBindResult {

    /**
     * code : 0
     * total_num : 10
     * data : {"record_count":10,"records":[{"user_name":"用户名称","user_mobile":"xxx","create_time":"2020-11-19 关注的号"}]}
     * message : 操作成功
     */
    public int code;
    public String employee_name;
    public String total_num; //上周期末活跃粉
    public UserAppBindData data;
    public String message;
}
