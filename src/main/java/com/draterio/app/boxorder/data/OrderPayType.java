/*
 * One payment line of an order: type id, type name and amount paid.
 */
package com.draterio.app.boxorder.data;

public class OrderPayType {
    public int pay_type_id;//": 3,
    public String pay_type_name;//": "微信支付",
    public double pay_amount;//": 18

    @Override
    public String toString() {
        // Prints the amount unquoted, for example pay_amount=18.0.
        return "OrderPayType{" +
                "pay_type_id=" + pay_type_id +
                ", pay_type_name='" + pay_type_name + '\'' +
                ", pay_amount=" + pay_amount +
                '}';
    }
}
