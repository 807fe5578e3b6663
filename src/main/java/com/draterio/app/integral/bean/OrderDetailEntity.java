/*
 * Plain data holder for one order's detail. Alongside many scalar fields it holds a nested
 * AmountEntity and three lists: payment infos, operation history and items. It has no behaviour.
 * Any field that is never assigned keeps its Java default: 0 for ints, and null for strings, lists
 * and amount.
 */
package com.draterio.app.integral.bean;

import java.util.List;

public class OrderDetailEntity {

    public int invoice_sign;
    /**
     * amount is null unless assigned, so code reading amount.point_amount must check for null
     * first.
     */
    public AmountEntity amount;
    public String consumer_invoice_content;
    public String back_reason;
    public String refund_mode;
    public String so_sign_name;
    public String pdf_url;
    public int failure_interval_time;
    public int operate_status_num_id;
    public String cppl;
    public String sub_unit;
    /**
     * code and message sit next to the order data, so one object carries both the call status and
     * the order itself.
     */
    public int code;
    public int order_state;
    public String recipient_type;
    public String order_num_id;
    public String type;
    public String gift_giving_code;
    public String refund_amount;
    public String pay_no;
    public String remark;
    public String return_mobile;
    public String receiver_addr;
    public String order_state_name;
    public String invoice_main;
    public String zr_dept;
    public String invoice_title;
    public String ship_tran_no_by_tml_num_ids;
    public String shiptranno;
    public String tk_type;
    public String order_dtme;
    public int all_remain;
    public String reason_type;
    public String return_adress;
    public String pay_type_name;
    public String reason_sub_type;
    public String evidence_pic;
    public String pay_type_id;
    public String tran_sim_name;
    public String gift_is_invalid;
    public String message;
    public int tran_sim_num_id;
    public String full_message;
    public String return_name;
    public String source_order_num_id;
    public String tran_type_name;
    public String gift_order_code;
    public String gift_order_type;
    public int so_sign;
    public int tran_type_num_id;
    /**
     * The three lists stay null, not empty, when never assigned, so callers must check them before
     * iterating.
     */
    public List<TmlPayInfosEntity> tml_pay_infos;
    public List<OperateHisListEntity> operate_his_list;
    public List<OrderItemsEntity> order_items;

}
