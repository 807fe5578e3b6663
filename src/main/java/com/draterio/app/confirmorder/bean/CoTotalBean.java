package com.draterio.app.confirmorder.bean;

import java.util.List;

/**
 * Order totals. The per-delivery amounts are strings, and the hours freight may contain Chinese
 * text, so it cannot be parsed as a number.
 */
public class CoTotalBean {

    /**
     * actual_freight : 8
     * all_fee : 0.01
     * freight_fee : 8
     * coupon_discount : 0
     * total_discount_fee : 0
     * all_payment : 0.01
     * stored_card_discount : 0
     * all_point : 0
     * promotion_total_discount : 0
     */

    public double actual_freight; //运费
    /**
     * all_fee is a double; the split amounts below are strings.
     */
    public double all_fee; //商品合计快递外卖
    public String all_fee_for_express; //商品合计快递外卖
    public String all_fee_for_hours; //商品合计跑腿外卖
    public List<CoTotalDeduct> deducts; //抵扣类型
    public String freight_config_fee_for_hours; //跑腿外卖商品运费（ 有中文）
    public String freight_fee_for_hours; //跑腿外卖商品运费（ 有中文）
    public String freight_fee_for_express; //快递外卖商品运费
    public double freight_fee;
    public double coupon_discount;
    public double total_discount_fee;
    public double all_payment;
    public double stored_card_discount;
    public double all_point;
    public double promotion_total_discount; //活动折扣
}
