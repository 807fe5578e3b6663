/*
 * Holds one point-exchange offer for a goods item: title, money and point costs, and codes.
 */
package com.draterio.app.goodsdetails.bean;

/**
 * 商品详情 活动 积分兑换券
 */
public class ActivityExchangeListEntity {

    public String goods_title;
    public String cost_money;
    public int cost_point;
    public String point_exchange_ticket_code;
    public String goods_code;

}
