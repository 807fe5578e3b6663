/*
 * Parsed order detail: ids, state, amounts, items, address, status history, shipping and return
 * fields, payment lines, gift codes, and a code with a message.
 */
package com.draterio.app.boxorder.data;

import java.util.List;

public class OrderDetailBean {

    public String order_num_id;
    public String ec_shop_num_id;
    public String order_dtme;
    /**
     * Primitive fields such as this stay 0 when their key is absent.
     */
    public int order_state;
    public String order_state_name;
    public String g_buy_id;
    public String remark;
    public OrderAmountBean amount;
    public String type;
    public List<OrderItemInfoBean> order_items;
    public OrderAddressBean member_adr;
    public int so_sign;
    public List<OrderStatusBean> operate_his_list;
    public String failure_interval_time;
    public String shiptranno;
    public String receiver_addr;
    public String tran_sim_name;
    public String af_service_flag;
    public String  recipient_type;
    public int all_remain;
    public String return_mobile;
    public String back_reason;//"back_reason": null,
    public String return_adress; //"return_adress": null,
    public String return_name; //"return_name": null,
    /**
     * Sits beside the order fields, so a reply carrying only code and message leaves the other
     * fields null or 0.
     */
    public int code;//"code": 22003,
    public List<OrderPayType> tml_pay_infos;
    public String  gift_order_type;
    public String  gift_order_code;
    public String  gift_giving_code;
    public String message;//"message": "订单状态错误 或 不存在！"

}
