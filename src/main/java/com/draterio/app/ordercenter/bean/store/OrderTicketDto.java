/*
 * Full receipt: a header record, item lines, payment lines, three text fields, an image URL field
 * and the invoice status, held here as a string while OrderGoodInfoBean holds it as an int.
 */
package com.draterio.app.ordercenter.bean.store;

import java.util.List;

public class OrderTicketDto {

  public OrderStoreInfo order_ticket_dto;
  public List<OrderTicketDetail> order_ticket_detail_dto;
  public List<OrderTicketPayDto> order_ticket_pay_detail_dto;
  public String pirce_url;
  public String ticket_text1;
  public String ticket_text2;
  public String ticket_text3;
  public String invoice_status;
}
