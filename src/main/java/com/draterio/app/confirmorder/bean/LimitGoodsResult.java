/*
 * Top-level purchase-limit reply; data holds the paged list, while code and the two messages hold
 * status.
 */
package com.draterio.app.confirmorder.bean;

/**
 * desc   : 商品限购
 */
public class LimitGoodsResult {

    public String message;
    public LimitGoodsListBean data;
    public String full_message;
    public int code;
}
