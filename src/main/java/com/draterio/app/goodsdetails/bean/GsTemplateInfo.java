/*
 * Holds a single freight limit amount, kept as a string.
 */
package com.draterio.app.goodsdetails.bean;

public class GsTemplateInfo {

    public String order_money;//商品运费限额

}
