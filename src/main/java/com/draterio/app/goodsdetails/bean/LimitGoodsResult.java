/*
 * Wraps a page of purchase-limit items with code and messages.
 */
package com.draterio.app.goodsdetails.bean;

/**
 * 限制购买
 */
public class LimitGoodsResult {

    public int code;
    public String message;
    public String full_message;
    public LimitGoodsListBean data;


}
