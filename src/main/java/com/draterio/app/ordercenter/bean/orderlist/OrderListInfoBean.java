/*
 * Top-level order-list response: a status code and message wrapping the paged data.
 */
package com.draterio.app.ordercenter.bean.orderlist;

public class OrderListInfoBean {

  public int code;
  public String message;
  public OrderDataInfoBean data;
}
