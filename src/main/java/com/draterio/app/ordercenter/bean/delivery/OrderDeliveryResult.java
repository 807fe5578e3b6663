/*
 * Delivery option that sorts by the first pinyin letter of its value.
 */
package com.draterio.app.ordercenter.bean.delivery;

import com.draterio.app.ordercenter.utils.OrderUtils;

public class OrderDeliveryResult implements Comparable<OrderDeliveryResult> {

    public String value;

    public int code;

    public String pinyin;

    public boolean isSelect;

    public OrderDeliveryResult(String value, int code) {
        this.value = value;
        this.code = code;
        // Keeps only the first character: if getPinyin returns "beijing", pinyin is "b", so all
        // options starting with "b" compare equal.
        pinyin = String.valueOf(OrderUtils.getPinyin(value).charAt(0));
        isSelect = false;
    }

    @Override
    public int compareTo(OrderDeliveryResult otherObject) {
        return this.pinyin.compareTo(otherObject.pinyin);
    }
}
