/*
 * Response wrapper holding a status code, a message and a list of OrderStoreInfo records.
 */
package com.draterio.app.ordercenter.bean.store;

import java.util.List;

public class OrderReturnResult {

  public int code;
  public String message;
  public List<OrderStoreInfo> data;
}
