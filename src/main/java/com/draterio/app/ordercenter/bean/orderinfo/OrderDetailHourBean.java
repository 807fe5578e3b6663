/*
 * Instant-delivery part of an order detail, mapped from hour_send_order_response: store ids, name,
 * phone and address, state fields, the delivery estimate and its own item lines.
 */
package com.draterio.app.ordercenter.bean.orderinfo;

import java.util.List;

public class OrderDetailHourBean {
    public String logistics_num_id;
    public String tml_num_id;
    public String sub_unit_num_id;
    public String sub_unit_name;
    public String shop_mobile;
    public String shop_adr;
    public int operate_status_num_id;
    public int order_state;
    public String order_state_name;
    public boolean showCloseState;
    public String estimated_delivery_time;//预估配送时间
    public List<OrderItemInfoBean> order_items;
}
