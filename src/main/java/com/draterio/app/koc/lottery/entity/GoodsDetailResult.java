/*
 * Wraps one goods detail with the response status code and message.
 */
package com.draterio.app.koc.lottery.entity;

public class GoodsDetailResult {
    public int code;
    public String message;
    public GoodsDetailDto data;

}
