/*
 * One payment line of an order: payment type id, name and amount.
 */
package com.draterio.app.ordercenter.bean.orderinfo;

public class OrderPayType {
    /**
     * pay_type_id : 7
     * pay_amount : 2.5
     * pay_type_name : 微信
     */

    public int pay_type_id;
    public String pay_type_name;
    public double pay_amount;

    /**
     * Prints the three fields in order; for id 7 and amount 2.5 the text contains pay_type_id=7
     * and pay_amount=2.5, with the name in single quotes.
     */
    @Override
    public String toString() {
        return "OrderPayType{" +
                "pay_type_id=" + pay_type_id +
                ", pay_type_name='" + pay_type_name + '\'' +
                ", pay_amount=" + pay_amount +
                '}';
    }
}
