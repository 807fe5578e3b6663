/*
 * Element type of OrderGoodInfoBean.items: an amount, a pickup flag, and the coupon and store-card
 * payment lists for one terminal.
 */
package com.draterio.app.ordercenter.bean.orderlist;

import java.util.List;

public class OrderListPreCheckItemBean {

  public String tml_num_id;
  public double ef_amount;
  public boolean self_pickup;
  public List<PreCheckCouponBean> coupons;
  public List<StoreCardPayBean> store_card_pays;
}
