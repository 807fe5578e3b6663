/*
 * Response holder pairing a status code and messages with cart totals.
 */
package com.draterio.app.lib.widget.bean;

/**
 * 类描述：购物车数量
 */
public class ShopCartQtyResult {

    public int code;
    public String message;
    public String full_message;
    public ShopCartTotalBean total;
}
