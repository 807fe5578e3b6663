/*
 * Mutable holder for one order in an order list. It mixes order data (amounts, state, gift, sender
 * and receiver fields) with display data such as status text, button entities and attached store
 * info. Amounts are doubles except parent_paid_amount, which is a string. Clicks are reported
 * through the nested OrderInfoEvent, whose methods receive this same object, so a listener can
 * read any field without further lookup.
 */
package com.draterio.app.ordercenter.bean.orderlist;

import com.draterio.app.ordercenter.bean.store.OrderStoreInfo;
import com.draterio.app.ordercenter.button.OrderButtonEntity;

import java.util.List;

public class OrderGoodInfoBean {
  public String mStatus;
  public List<OrderButtonEntity> mButtonEntities;
  public String bangqiang_tip;
  public int is_bangqiang_store_confirmed;//帮抢是否被接单（1.已接单 2.未接单）
  public int is_lucky_bag;
  public boolean double_parcel = false;//是否为双拼盒子订单
  /**
   * Holds goods items directly as a list, unlike the HourSendOrderResponse object of the same name
   * on OrderTypeInfoBean.
   */
  public List<OrderGoodsItemBean> hourSendOrderResponse;
  public boolean hasHour = false;//是否有1小时达订单
  public boolean isRequestParentOrder = false;//是否请求父订单接口
  public boolean whether_aparent_order_exists;//儿子订单是否有父订单
  public String parent_order_num_id;//父订单order_num_id
  public String create_dtme;//订单创建时间
  public String order_num_id;
  public int order_status;
  public String order_status_name;
  public int total_item_count;
  public String store_name;
  public String ec_shop_num_id;
  public double goods_amount;
  public double real_pay_amount;
  public double need_pay_amount;
  /**
   * Kept as a string, unlike the double amounts declared above it, so it must be parsed before
   * doing any arithmetic.
   */
  public String parent_paid_amount;

  /**
   * 自助结账里面的每个门店的pos订单信息
   */
  public List<OrderListPreCheckItemBean> items;

  public int so_sign;
  public List<OrderGoodsItemBean> item_details;
  public String parent_order_state;
  public String parent_order_state_name;
  public String remark;

  public String gift_order_type;
  public String gift_giving_code;
  public String gift_is_invalid;
  /**
   * A long, unlike the string time in create_dtme; the two use different representations.
   */
  public long expiration_time;
  public String gift_order_code;
  public String type;
  public String sender_name;
  public String sender_id;
  public String sender_logo;
  public String receiver_name;
  public String receiver_id;
  public String receiver_logo;
  public String recipient_type;

  //1.美逛蛋糕 2.精致中式
  public int operate_status_num_id;
  public boolean is_sender;
  public int is_bangqiang;//0代表普通订单，1代表帮抢订单
  public int is_ichiban_express;

  // 发票状态，0：无 1：申请中 2：开具中 3：开票失败 4：开具完成 5：废票
  public int invoice_status;
  public String remain_back_qty;
  public int tran_type_num_id;
  /**
   * Store details of the same type that OrderReturnResult lists and that heads an OrderTicketDto.
   */
  public OrderStoreInfo mStoreInfo;
  public boolean isZiti;

  /**
   * Optional callback; nothing in this class calls it or checks it for null.
   */
  public OrderInfoEvent itemEvent;

  /**
   * Both methods pass this bean back; the button variant also passes the OrderButtonEntity that
   * was tapped.
   */
  public interface OrderInfoEvent{
    void onOrderInfoClick(OrderGoodInfoBean orderInfo);

    void onOrderButtonClick(OrderGoodInfoBean orderGoodInfoBean, OrderButtonEntity buttonEntity);
  }
}
