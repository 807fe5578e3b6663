/*
 * Holds one page of order-list data: page counters kept as strings and the list of order entries.
 */
package com.draterio.app.ordercenter.bean.orderlist;

import java.util.List;

public class OrderDataInfoBean {

  public String page_num;
  public String pages;
  public List<OrderTypeInfoBean> list;
}
