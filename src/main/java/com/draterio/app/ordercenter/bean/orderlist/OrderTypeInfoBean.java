/*
 * One entry of the paged order list. It nests an OrderGoodInfoBean and a HourSendOrderResponse,
 * and also repeats many of the order's gift, help-grab and sender/receiver fields at entry level.
 * This class copies nothing between the outer fields and the nested order, so readers must choose
 * which level to use.
 */
package com.draterio.app.ordercenter.bean.orderlist;

public class OrderTypeInfoBean {

  public HourSendOrderResponse hourSendOrderResponse;
  public OrderGoodInfoBean order;

  public String bangqiang_tip;
  public int is_bangqiang;//0代表普通订单，1代表帮抢订单
  public int is_bangqiang_store_confirmed;//帮抢是否被接单（1.已接单 2.未接单）
  public int is_lucky_bag;
  public long expiration_time;
  public String gift_order_type;
  public String gift_giving_code;
  public String gift_is_invalid;
  public String gift_order_code;
  public String type;
  public String sender_name;
  public String sender_id;
  public String sender_logo;
  public String receiver_name;
  public String receiver_id;
  public String receiver_logo;
  public String recipient_type;
  public boolean is_sender;
  public String remark;
  public int is_ichiban_express;

}
