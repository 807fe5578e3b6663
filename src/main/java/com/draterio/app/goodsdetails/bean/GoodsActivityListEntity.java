package com.draterio.app.goodsdetails.bean;

/**
 * 商品详情 活动列表
 * [
 *           {
 *               "raffle_activity_code": "1901121022193800051",
 *               "activity_name": "22签到",
 *               "status": "Entry",
 *               "start_time": "2019-01-12 10:14:25",
 *               "end_time": "2019-02-22 12:14:33",
 *               "activity_type": 8
 *           }
 *       ]
 */
public class GoodsActivityListEntity {

    /**
     * One row in the goods detail activity list. It can come from a marketing activity or from a
     * points-exchange coupon.
     */
    public String raffle_activity_code;
    public String activity_name;
    public String status;
    public String start_time;
    public String end_time;
    /**
     * 8 means check-in and 4 means an N-yuan tiered deal.
     */
    public int activity_type;//8为签到  4  N 元梯度
    /**
     * Tells the two sources apart: 1 is order marketing and 2 is a points-exchange coupon. The
     * fields below only apply when type is 2.
     */
    public int type; //1 表示 我的订单营销  2表示积分兑换券

    public String list_title;//对应以上列表中对应的title
    public String point_exchange_ticket_code;//兑换券id
    public String cost_money; //对应原价
    public int cost_point; //对应兑换所需积分
    public String goods_code;//商品id
    public String goods_title; //商品名

}
