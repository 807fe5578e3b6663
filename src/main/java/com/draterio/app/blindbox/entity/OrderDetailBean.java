/*
 * Order detail response: id, state code and name, item lines, receiver and return contact fields,
 * shipping, back reason and remark, with code and message carried in the same object.
 */
package com.draterio.app.blindbox.entity;

import java.util.List;

public class OrderDetailBean {
    public String order_num_id;
    public int all_remain;
    public String order_dtme;
    public int order_state;
    public String order_state_name;
    public String failure_interval_time;
    public List<OrderItemInfoBean> order_items;
    public String receiver_addr;
    public String return_name;
    public String return_mobile;
    public String return_adress;
    public String tran_sim_name;
    public String shiptranno;
    public String back_reason;
    public String remark;
    public int code;
    public String message;

    /**
     * The remaining fields are strings except the int so_sign: shop, gift codes and type,
     * recipient type and g_buy_id.
     */
    public int so_sign;
    public String ec_shop_num_id;
    public String gift_order_code;
    public String af_service_flag;
    public String gift_order_type;
    public String type;
    public String gift_giving_code;
    public String recipient_type;
    public String g_buy_id;
}
