/*
 * Plain data holder for an order response, with store and order-state fields as strings and a list
 * of ordered goods items.
 */
package com.draterio.app.ordercenter.bean.orderlist;

import java.util.List;

public class HourSendOrderResponse {

  public String order_state;
  public String tml_num_id;
  public String sub_unit_num_id;
  public String sub_unit_name;
  public String order_state_name;
  public String shop_mobile;
  public String operate_status_num_id;
  public List<OrderGoodsItemBean> order_items;
}
