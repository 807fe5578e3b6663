/*
 * Coupon list response; card_tickets holds entries of the coupons floor entity, null if absent.
 */
package com.draterio.app.goodsdetails.bean;

import com.draterio.app.goodsdetails.floor.coupons.GoodsCouponsEntity;

import java.util.List;

/**
 * 商品详情优惠券
 */
public class GoodsCouponsResult {

    public List<GoodsCouponsEntity> card_tickets; //优惠券列表
    public String full_message;
    public String message;
    public int code;

}
