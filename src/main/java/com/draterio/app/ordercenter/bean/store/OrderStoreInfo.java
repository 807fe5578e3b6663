/*
 * Store order header whose amounts, counts and ids are all strings. OrderReturnResult lists it, an
 * OrderTicketDto uses it as its header, and OrderGoodInfoBean holds it as mStoreInfo.
 */
package com.draterio.app.ordercenter.bean.store;

public class OrderStoreInfo {

  public String create_dtme;
  public String tml_num_id;
  public String d_amount;
  public String pay_amount_integral;
  public String f_amount;
  public String pay_amount_coupon;
  public String qty;
  public String usr_num_id;
  public String consumer_name;
  public String receipt_diy_image_url;
  public String sub_unit_num_id;
  public String sub_unit_name;
  //源店铺---是获取订单店铺名的字段
  public String source_tml_num_id;
  //商品类型--对应order的type
  public String type_num_id;
  //员工名
  public String empe_name;

}
