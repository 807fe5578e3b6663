/*
 * Fields for the details floor: order ids, payment name, amount and change, plus the invoice
 * status and the store id and name that OrderDetailsFloor uses for labels and navigation.
 */
package com.draterio.app.ordercenter.storedetail.floor.details;

/**
 * 功能描述:线下订单详情
 */

public class OrderDetailsInfo {

    public String type_num_id;//订单类型（业务编号）
    public String source_tml_num_id;
    public String tml_num_id;//订单号（别名）
    public String pay_type_id;//支付方式id
    public String pay_amount;//支付总金额
    public String pay_amount_change;//找零金额
    public String pay_type_name;//支付方式名称
    public String invoice_status;
    public String sub_unit_num_id;
    public String sub_unit_name;
}
