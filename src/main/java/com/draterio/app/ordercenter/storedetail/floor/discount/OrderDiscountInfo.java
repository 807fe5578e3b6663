/*
 * Plain data for the discount row. Amounts and counts are kept as text, and OrderDiscountFloor
 * parses the points, coupon and ticket payment amounts with Double.parseDouble when it binds.
 */
package com.draterio.app.ordercenter.storedetail.floor.discount;

import com.draterio.app.ordercenter.bean.store.OrderTicketPayDto;

import java.util.List;

public class OrderDiscountInfo {

    public String source_tml_num_id;
    public String damount;
    public String famount;
    /**商品数量*/
    public String qty;
    /**积分抵扣金额*/
    public String pay_amount_integral;
    /**销售员姓名*/
    public String empe_name;
    /**创建时间*/
    public String create_dtme;
    /**优惠券抵扣金额*/
    public String pay_amount_coupon;
    /**退单，销售*/
    public String type_num_id;

    /**
     * Every entry must carry parseable pay_amount and pay_amount_change values, since getPayPrice
     * parses both for each one.
     */
    public List<OrderTicketPayDto> ticketPayInfo;

}
