/*
 * Holds a recalculated cart with its totals, stored-card balance, shop position, status code and
 * message.
 */
package com.draterio.app.koc.lottery.entity;

/**
 * 优惠券
 */
public class CoDisCountResult {
    public Object full_message;

    public CoShopCartBean current_cart;
    public CoTotalBean total;
    public double stored_card_money;
    public int code;
    public String message;
    public int position;//那个shopID主键

}
