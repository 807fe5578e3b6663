/*
 * Wraps a page of event cards with the response status code and message.
 */
package com.draterio.app.koc.lottery.entity;

public class LotteryHomeListResult {
    public int code;
    public String message;
    public LotteryHomeListBean data;

}
