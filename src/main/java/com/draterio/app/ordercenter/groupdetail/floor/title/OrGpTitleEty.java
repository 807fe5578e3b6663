/*
 * Carries the data for the order-detail header. It holds the order state code and its label, and
 * the address bean with the recipient type and the flag that hides address details. It also holds
 * the operation history and logistics traces for the shipping row, the creation time and close
 * interval for a countdown, and the callback for header taps and countdown end.
 */
package com.draterio.app.ordercenter.groupdetail.floor.title;

import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsList;
import com.draterio.app.ordercenter.bean.orderinfo.OrderAddressBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderStatusBean;

import java.util.List;

/**
 * description: 头部标题
 */
public class OrGpTitleEty {
    /* 订单状态 */
    public int orderState;
    /* 充值订单状态的msg */
    public String orderStateName;
    /*创建订单时间  */
    public String orderTime;

    /* 收货地址信息 */
    public OrderAddressBean mAddressBean;
    /*0收货人 1会员 2散户*/
    public String recipient_type;
    //    代表地址类型，为 0 时隐藏详细地址与联系人信息
    public String receiver_addr;
    /*操作项目状态*/
    public List<OrderStatusBean> mOperateHisList;
    /*可退货数量*/
    public String allRemain;

    /*物流信息*/
    public OrderLogisticsList mLogisticsList;

    /* 距离系统关闭时间 */
    public String failure_interval_time;
    /* 创建时间 */
    public String order_dtme;

    public String gift_giving_code;
    /*是否是赠送单*/
    public String gift_order_type;
    /*在尖货订单里面的是否是礼赠单*/
    public String gift_order_code;
    public OrderTitleItemEvent itemEvent;


    public interface OrderTitleItemEvent {
        // 物流操作点击事件
        void onTitleItemClick();

        // 倒计时结束
        void onCountdownEnd();

    }
}
