/*
 * Order submit response: tml_num_id, amount to pay and trade total, plus code and messages.
 */
package com.draterio.app.blindbox.entity;

public class CoSubmitResult {
    public String tml_num_id;
    public  int code;
    public String message;
    public String full_message;
    public double need_pay_amount;
    public double trade_amount;
}
