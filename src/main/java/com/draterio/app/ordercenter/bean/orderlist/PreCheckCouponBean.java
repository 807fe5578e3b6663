/*
 * Coupon applied during pre-check: the amount used, as a string, and the ticket itself.
 */
package com.draterio.app.ordercenter.bean.orderlist;

public class PreCheckCouponBean {
  public String use_amount;
  public PreCheckCouponItemBean ticket;
}
