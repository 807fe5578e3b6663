/*
 * Response wrapping a code, the messages and one page of limit items.
 */
package com.draterio.app.onlinemall.bean;

public class LimitGoodsResult {

    public int code;
    public String message;
    public String full_message;
    public LimitGoodsListBean data;
}
