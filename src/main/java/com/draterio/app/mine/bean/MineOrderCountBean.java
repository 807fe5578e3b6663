/*
 * Pairs an order status code with the number of orders in that status.
 */
package com.draterio.app.mine.bean;

public class MineOrderCountBean {
    public int order_status;
    public int total_count;
}
