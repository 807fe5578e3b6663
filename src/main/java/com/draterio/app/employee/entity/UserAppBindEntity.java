/*
 * One bound user: name, mobile, and bind time both as a raw value and as a formatted date.
 */
package com.draterio.app.employee.entity;

public class UserAppBindEntity{

    public String user_name;//用户名称
    public String user_mobile; //用户手机
    public String create_time; //绑定时间
    public String create_time_str;//时间格式化YYYY-MM-dd
}
