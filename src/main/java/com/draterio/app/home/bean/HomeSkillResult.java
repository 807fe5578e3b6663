/*
 * Response wrapper carrying a status code, messages and one seckill activity, which is null if
 * none was set.
 */
package com.draterio.app.home.bean;

public class HomeSkillResult {
    public int code;
    public String message;
    public Object full_message;
    public HomeSkillActivity seckill_activity;

    @Override
    public String toString() {
        return "HomeSkillResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", seckill_activity=" + seckill_activity +
                '}';
    }
}
