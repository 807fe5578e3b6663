/*
 * Same total, stored card and point fields as BoxDisCountResult, plus shop_cart_item and
 * gbuy_item_norm.
 */
package com.draterio.app.blindbox.entity;

public class ConfirmOrderResult {
    public int code;
    public String message;
    public Object full_message;
    public CoTotalBean total;
    public double stored_card_money;
    public CoIntegralBean integral;
    public CoShopCartBean shop_cart_item;
    public GBuyItemNormalBean gbuy_item_norm;
}
