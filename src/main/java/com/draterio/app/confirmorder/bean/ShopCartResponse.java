/*
 * Top-level cart reply: a boxed Long code that may be null, two messages, per-shop lists and a
 * cart total.
 */
package com.draterio.app.confirmorder.bean;

import java.util.List;

public class ShopCartResponse {
    public Long code;
    public String full_message;
    public String message;
    public List<ShopCartListBean> data;
    public GetCartTotal total;
}
