/*
 * Wraps an HmSkillActivity with an integer code and a message.
 */
package com.draterio.app.home.bean;

public class HmSkillResult {

    public int code;
    public String message;
    public HmSkillActivity seckill_activity;
}
