/*
 * Wraps a goods list response: a numeric code, a message and the GoodsInfo entries, with toString
 * printing all three.
 */
package com.draterio.promotion.data;

import java.util.List;

public class GoodsResult {
    public int code;
    public String message;
    public List<GoodsInfo> lists;

    @Override
    public String toString() {
        return "HomeGoodsResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", lists=" + lists +
                '}';
    }
}
