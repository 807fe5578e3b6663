/*
 * One payment line of a receipt; the amount, the change and the pay type are all strings.
 */
package com.draterio.app.ordercenter.bean.store;

public class OrderTicketPayDto {

  public String pay_amount_change;
  public String pay_type_id;
  public String pay_amount;
  public String pay_type_name;
}
