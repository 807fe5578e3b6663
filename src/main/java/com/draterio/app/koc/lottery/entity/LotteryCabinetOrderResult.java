/*
 * Wraps a page of cabinet orders with the response status code and message.
 */
package com.draterio.app.koc.lottery.entity;

public class LotteryCabinetOrderResult {
    public int code;
    public String message;
    public LotteryCabinetOrderBean data;

}
