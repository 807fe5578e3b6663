/*
 * Order-submit response: status, messages, created order id, an optional parent order id, and two
 * amounts, need_pay_amount and trade_amount.
 */
package com.draterio.app.confirmorder.bean;

public class CoSubmitResult {
    public int code;
    public String message;
    public String full_message;
    public String tml_num_id;
    public String parent_tml_num_id; // 主订单id，子订单没有此字段

    /**
     * 需要支付
     */
    public double need_pay_amount;

    /**
     * 需要支付
     */
    public double trade_amount;
}
