/*
 * Two spellings of a shipping number key, plus tran_sim_name.
 */
package com.draterio.app.boxorder.data;

public class OrderLogisticsData {
    public String ship_tran_no;
    public String tran_sim_name;
    public String shiptranno;
}
