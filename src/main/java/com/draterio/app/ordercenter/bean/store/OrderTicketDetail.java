/*
 * One line of a receipt: item id, name, quantity, prices, discount and amount, all stored as
 * strings.
 */
package com.draterio.app.ordercenter.bean.store;

public class OrderTicketDetail {

  public String item_num_id;
  public String discount;
  public String trade_price;
  public String trade_amount;
  public String qty;
  public String item_name;
  public String retail_price;
}
