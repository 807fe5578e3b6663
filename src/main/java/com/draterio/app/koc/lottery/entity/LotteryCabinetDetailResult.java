/*
 * Wraps one cabinet item detail with the response status code and message.
 */
package com.draterio.app.koc.lottery.entity;

public class LotteryCabinetDetailResult {
    public int code;
    public String message;
    public LotteryCabinetDetailBean data;

}
