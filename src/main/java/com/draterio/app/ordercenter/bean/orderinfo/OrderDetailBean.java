/*
 * Order detail as mapped by Gson from the "result" string in OrderAfterSaleLoader.loadData, with
 * public fields named after the JSON keys. It nests the delivery address, item lines, payment
 * lines, amount totals, operation history, pick-up info and an instant-delivery sub-response. It
 * also carries parent-order, group-buy, gift and invoice fields.
 */
package com.draterio.app.ordercenter.bean.orderinfo;

import com.draterio.app.ordercenter.bean.orderlist.OrderListPreCheckItemBean;

import java.util.List;

public class OrderDetailBean {

    public String message;
    public int code;
    public String order_dtme;
    public String order_num_id;
    /**
     * expiration_time is a long, while failure_interval_time is kept as a raw string.
     */
    public long expiration_time;
    public int order_state;
    public String recipient_type;
    public String type;
    public String parent_order_num_id;
    public String failure_interval_time;
    public String order_state_name;
    public String parent_order_state;
    public String parent_order_state_name;
    public OrderAddressBean member_adr;
    public List<OrderItemInfoBean> order_items;
    public List<OrderPayType> tml_pay_infos;
    public OrderAmountBean amount;
    public List<OrderStatusBean> operate_his_list;
    /**
     * items uses the order-list pre-check item type, separate from the order_items lines above.
     */
    public List<OrderListPreCheckItemBean> items;
    public OrderCodeBean order_pick_up_info;
    public String af_service_flag;
    public String back_reason;
    public String remark;

    /**
     * Parent amounts arrive as strings, unlike the double figures held in amount.
     */
    public String parent_paid_amount;
    public String parent_total_amount;
    /**
     * Gson builds this class through its implicit no-argument constructor, so these initial false
     * values stay when the response omits the keys.
     */
    public boolean double_parcel = false;
    public boolean isRequestParentOrder = false;
    public String ec_shop_num_id;
    public String g_buy_id;
    public int all_remain;//父订单退款总额 (用于父订单过滤掉全额退款子件显示全额退款)
    public String bangqiang_promotion_summary;//帮抢预定价活动描述信息
    public String bangqiang_tip;//帮抢文案提示
    public String residue_time;//帮抢订单关闭文案提示剩余时间
    public int is_bangqiang;//订单是否为帮抢订单（0：否；1：是）
    public int is_bangqiang_store_confirmed;//帮抢订单是否店家已生成代码打印（0：否；1：是）
    public boolean whether_aparent_order_exists;//帮抢订单分裂后母子订单关联标识
    public OrderDetailHourBean hour_send_order_response;//即时达订单响应信息

    public int is_ichiban_express;//是否一番送订单，（0：否；1：是）
    public int is_lucky_bag;//是否福袋，（0：否；1：是）
    public int so_sign;//订单类型：1-自营订单，2-第三方订单，4-积分订单，5-定金订单
    public String invoice_status;//发票状态（状态：0-未开票，1-已申请开票，2-开票成功，3-开票失败，4-不开票）
    public String receiver_id;//定位id
    public String receiver_name;//定位name
    public String receiver_addr;//送货地址
    public String receiver_logo;//定位图标
    public String gift_giving_code;//送礼单号
    public String gift_order_code;//礼单号，用于发包裹送礼时的明细是否收礼code
    public String gift_order_type;//接礼单 0-不显示 1-显示未领取 2-显示已领取 3-赠送详情 4-显示已退回
    public String tran_sim_name;//物流名称
    /**
     * is_sender is a JSON boolean, while similar flags above, such as is_bangqiang, are 0/1 ints.
     */
    public boolean is_sender;
    public String sender_id;
    /**
     * 发包裹送礼
     */
    public String sender_name;
    public String sender_logo;
    public String return_name;
    public String return_mobile;
    public String return_adress;
    public String shiptranno;
    public boolean wholesale;
}
