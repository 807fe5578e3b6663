/*
 * Wraps one draw event detail with the response status code and message.
 */
package com.draterio.app.koc.lottery.entity;

public class LotteryDetailResult {
    public int code;
    public String message;
    public LotteryDetailDot data;
}
