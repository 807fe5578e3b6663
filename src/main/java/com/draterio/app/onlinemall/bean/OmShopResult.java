/*
 * Wraps a code and messages with current_cart, a list of OmCurrentCart, each of which holds shop
 * promotion groups.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class OmShopResult {
    public String message;
    public String full_message;
    public int code;
    public List<OmCurrentCart> current_cart;

    @Override
    public String toString() {
        return "OmShopResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message='" + full_message + '\'' +
                ", current_cart=" + current_cart +
                '}';
    }
}
