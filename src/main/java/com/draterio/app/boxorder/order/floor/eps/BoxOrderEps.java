/*
 * Carries the logistics fields for the eps floor. The holder uses order_state only to decide
 * whether the block is visible, and toString leaves it out.
 */
package com.draterio.app.boxorder.order.floor.eps;

public class BoxOrderEps{

    public String shiptranno;    // 物流单号
    public int order_state;
    public String tran_sim_name; //快递名称

    @Override
    public String toString() {
        return "BoxOrderEps{" +
                "shiptranno='" + shiptranno + '\'' +
                ", tran_sim_name='" + tran_sim_name + '\'' +
                '}';
    }
}
