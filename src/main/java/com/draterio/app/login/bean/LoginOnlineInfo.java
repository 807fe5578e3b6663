package com.draterio.app.login.bean;

/**
 * residual_amt is an Object, so the balance's JSON type is not fixed here.
 */
public class LoginOnlineInfo {
    public String name; // 姓名
    public String card_no; // 卡号
    public Object residual_amt; // 余额
    public int residual_points; // 积分
}
