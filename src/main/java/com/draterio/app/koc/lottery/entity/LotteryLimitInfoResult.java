/*
 * Wraps the draw-limit information with the response status code and message.
 */
package com.draterio.app.koc.lottery.entity;

/**
 * 抽签豁免说明
 */
public class LotteryLimitInfoResult {
    public String message;
    public int code;
    public LotteryLimitInfoDto data;


}
