/*
 * Coupon ticket details, with amounts and ids as strings and a lock flag.
 */
package com.draterio.app.ordercenter.bean.orderlist;

public class PreCheckCouponItemBean {

  public String ticket_no;
  public String type_num_id;
  public String ticket_amount;
  public boolean lock;
}
