/*
 * Reply with a code and two messages; the check result itself is the boolean data field.
 */
package com.draterio.app.confirmorder.bean;

/**
 * @desc : 确认订单 时效单检查数据返回结果
 */
public class HourSupportCheckResult {

    public String message;
    public int code;
    public String full_message;
    public boolean data;
}
