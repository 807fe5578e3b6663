/*
 * Result of a pre-check call: status code, message, parent order id and the amount to pay.
 */
package com.draterio.app.ordercenter.bean.orderlist;

public class PreCheckOpenCardResult {

  public int code;
  public String message;
  public String parent_order_id;
  public String need_pay_amount;
}
