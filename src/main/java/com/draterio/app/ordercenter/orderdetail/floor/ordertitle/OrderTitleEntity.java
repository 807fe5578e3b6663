/*
 * Holds the header data of an order detail page as public mutable fields: state, timing, pickup
 * code, logistics, operation history, addresses, gift codes and the helper order flags. The nested
 * OrderTitleItemEvent is the callback for shop change, header clicks and the end of the countdown.
 */
package com.draterio.app.ordercenter.orderdetail.floor.ordertitle;

import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsList;
import com.draterio.app.ordercenter.bean.orderinfo.OrderAddressBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderCodeBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderItemInfoBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderStatusBean;

import java.util.List;

public class OrderTitleEntity{
    public int orderState;  //订单状态
    public String orderTime;
    /**
     * Starts false until a caller marks the order as having several parts.
     */
    public boolean isMultiple = false;
    public String orderStateName;
    public long expiration_time;
    public String residue_time;
    public String failure_interval_time;
    public int type;
    public int change_shop_count;
    public String parent_order_state;
    public String parent_order_state_name;
    public String allRemain;
    /**
     * Null until a caller assigns a listener.
     */
    public OrderTitleItemEvent itemEvent;
    public OrderCodeBean order_pick_up_info;
    public OrderLogisticsList mLogisticsList;
    public List<OrderStatusBean> mOperateHisList;
    public String gift_order_code;
    public String gift_giving_code;
    public String gift_order_type;
    public OrderAddressBean mAddressBean;
    public double time_out;
    /**
     * Starts false until a caller sets it.
     */
    public boolean containHour = false;
    public String recipient_type; //配送方式
    public String receiver_id;
    public String receiver_name;
    public String receiver_logo; //收货门店LOGO
    public boolean is_sender;
    public String sender_id;
    public String sender_name;
    public String sender_logo;      //发货门店LOGO
    public String receiver_addr;
    public double pay_amount;
    public List<OrderItemInfoBean> order_items;
    public int is_bangqiang;                        //是否帮枪单据
    /**
     * Defaults to 0, outside the 1 and 2 values the comment lists.
     */
    public int is_bangqiang_store_confirmed;        //是否帮枪单门店是否完成确认单（系统退/逾期订单，该字段值为1；已确认单，该字段值为2）
    public String bangqiang_tip;
    public int so_sign;                             //区分赠送单
    public String order_dtme;

    /**
     * onChangeShop passes the receiver id and an order number string to the listener; the other
     * two methods take no arguments.
     */
    public interface OrderTitleItemEvent{
        void onChangeShop(String receiver_id, String so_num);

        void onTitleItemClick();

        void onCountdownEnd();
    }

}
