/*
 * One goods line in an order; quantity and price stay strings, while pmt_sign and points are ints.
 */
package com.draterio.app.ordercenter.bean.orderlist;

public class OrderGoodsItemBean {

  public String series;
  public String qty;
  public String trade_price;
  public String item_picture;
  public String item_name;
  public int pmt_sign;
  public int points;

}
