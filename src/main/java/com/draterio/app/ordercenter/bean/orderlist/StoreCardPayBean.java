/*
 * One store-card payment entry; every field, including the amount, is a string.
 */
package com.draterio.app.ordercenter.bean.orderlist;

public class StoreCardPayBean {

  public String pay_type_id;
  public String user_num_id;
  public String pay_password;
  public String pay_amount;
}
