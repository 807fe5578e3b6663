/*
 * Carries the data for one order item entry in the order detail list as public mutable fields with
 * no logic of its own; callers fill the fields and set mItemEvent, and the nested OrderItemEvent
 * interface carries row actions back to that listener.
 */
package com.draterio.app.ordercenter.orderdetail.floor.orderitem;

import com.draterio.app.ordercenter.bean.orderinfo.CoErpExtendBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailHourBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderItemInfoBean;
import com.draterio.app.ordercenter.button.OrderButtonEntity;

import java.util.List;

public class OrderItemEntity{
    public int itemType;
    /**
     * Set explicitly to 0, which is also Java's default for an int field.
     */
    public int type = 0;
    public String order_num_id; //商品订单号
    public String parent_order_num_id;
    public long style_num_id;   //商品款号
    public long item_num_id;    //商品码
    public String number;
    public String name;         //商品名称
    public String pic;          //商品主图
    public int lockQty;         //可取消数
    public int remainBackQty;   //可退货数量
    public int remainCancelQty; //可取消售后数量
    public String series;       //系列
    public String color;        //颜色
    public String company;      //公司
    public String sender_id;    //缺货专送店id
    public String sender_name;  //缺货专送店名称
    public String sender_logo;  //缺货专送店LOGO
    public boolean isZiti;      //是否自提单
    public String recipient_type;
    public String receiver_id;
    public String receiver_name;//自提门店名称
    public String receiver_logo;//自提门店LOGO
    public List<CoErpExtendBean> coErpExtendBeans;
    public int mOrderStatus;
    public double price;
    public String exp_no;
    public String invoice_status;
    public String order_state_name; //订单状态
    public long expiration_time;   //订单取消时间
    public boolean is_sender;
    public String parent_total_amount;
    public String parent_paid_amount;
    public String af_service_flag;
    /**
     * No initial value, so it stays null until a caller assigns a listener.
     */
    public OrderItemEvent mItemEvent;
    /**
     * Null until assigned; nothing here creates an empty list.
     */
    public List<OrderButtonEntity> mButtonList;
    /**
     * Starts false, so the entry begins in its collapsed form until a caller sets it.
     */
    public boolean isShowAll = false;
    public OrderDetailBean orderDetailBean;
    public double stored_valueCard;     //礼品卡余额
    public List<OrderItemInfoBean> order_items;
    public OrderDetailHourBean hour_send_order_response;
    public boolean whether_aparent_order_exists;         //是否存在父单号
    public int so_sign;                                   //区分礼物赠送单
    /**
     * Starts false until a caller sets it.
     */
    public boolean isOpenCard = false;                  //是否打开会员卡
    public int is_ichiban_express;                      //一番赏专属快递 是否一番赏快递
    public int is_lucky_bag;                            //是否福袋商品
    public int is_bangqiang;                            //是否帮枪单据
    /**
     * Starts at 0, which is neither of the two values listed in the comment, so 0 covers orders
     * that are neither returned nor confirmed.
     */
    public int is_bangqiang_store_confirmed = 0;        //是否帮枪单门店是否完成确认单（系统退/逾期订单，该字段值为1；已确认单，该字段值为2）
    public String bangqiang_tip;                        //帮枪单提示文案

    /**
     * Both click methods receive the entity itself, so one listener can serve many rows and still
     * tell them apart; refreshData takes no arguments.
     */
    public interface OrderItemEvent{
        void onItemClick(OrderItemEntity entity);
        void onReturnClick(OrderItemEntity entity);
        void refreshData();
    }
}
