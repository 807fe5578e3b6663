/*
 * Response wrapper whose data is one OrderTicketDto carrying a receipt header, item lines and
 * payments.
 */
package com.draterio.app.ordercenter.bean.store;

public class OrderStoreData {

  public int code;
  public String message;
  public OrderTicketDto data;
}
