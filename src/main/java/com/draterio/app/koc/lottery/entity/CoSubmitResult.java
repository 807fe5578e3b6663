/*
 * Holds an order submission response: status, messages, order numbers, and the trade and payable
 * amounts.
 */
package com.draterio.app.koc.lottery.entity;

/**
 * 订单返回结果
 */
public class CoSubmitResult {
    public int code;
    public String message;
    public String full_message;
    public String tml_num_id;
    public String parent_tml_num_id;
    public double trade_amount;
    public double need_pay_amount;

}
