/*
 * Paged response of store orders, with page counters kept as strings and each order held as an
 * OrderGoodInfoBean.
 */
package com.draterio.app.ordercenter.bean.store;

import com.draterio.app.ordercenter.bean.orderlist.OrderGoodInfoBean;

import java.util.List;

public class OrderStoreResult {

  public int code;
  public String total_page;
  public String page;
  public String message;
  public List<OrderGoodInfoBean> orders;
}
