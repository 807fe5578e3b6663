/*
 * Wraps the activity rule texts with the response status code and message.
 */
package com.draterio.app.koc.lottery.entity;

public class LotteryActivityRulesResult {
    public int code;
    public String message;
    public LotteryActivityRulesDot data;
}
