/*
 * Price of one item: money as a double and points as an int.
 */
package com.draterio.app.confirmorder.bean;

public class CoPriceBean {

    /**
     * price : 0.01
     * integral : 0
     */

    public double price;
    public int integral; //积分
}
