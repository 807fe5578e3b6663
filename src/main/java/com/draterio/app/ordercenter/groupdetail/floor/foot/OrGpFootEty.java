/*
 * Plain data holder for the bottom summary of a group order: amounts as doubles, order number,
 * times, state, purchase channel and pay records, which OrGpFootFlr reads to fill and show or hide
 * its rows.
 */
package com.draterio.app.ordercenter.groupdetail.floor.foot;

import com.draterio.app.ordercenter.bean.orderinfo.OrderPayType;

import java.util.List;

/**
 * A zero amount or an empty string here makes OrGpFootFlr hide the matching row instead of showing
 * it.
 */
public class OrGpFootEty {

    //商品总价
    public double ef_amount;

    //商品金额
    public double goods_amount;

    //积分抵扣金额
    public double point_amount;

    //买卡积分抵扣金额

    public double card_point;

    //优惠金额
    public double decut_amount;

    //储值卡支付金额
    public double stored_valueCard;

    //实际支付金额
    public double need_pay_amount;

    //待支付金额
    public double real_pay_amount;

    //订单号
    public String mOrderNum;

    //创建时间
    public String mCreatTime;

    //订单时间
    public String mOrderTime;

    //订单状态
    public int    mOrderState;

    //购买渠道
    public String mWayBuying;

    //订单支付方式
    public List<OrderPayType> tml_pay_infos;
}
