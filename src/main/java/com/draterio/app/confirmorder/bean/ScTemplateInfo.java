/*
 * Holds a single order amount, kept as a String rather than a number.
 */
package com.draterio.app.confirmorder.bean;

public class ScTemplateInfo {
    public String order_money;//订单金额
}
