/*
 * Wraps a queue confirmation whose data says whether real-name verification is required.
 */
package com.draterio.app.koc.lottery.entity;

public class LotteryQueueConfirmResult {
    public RealNameBean data;
    public String message;
    public int code;
}
