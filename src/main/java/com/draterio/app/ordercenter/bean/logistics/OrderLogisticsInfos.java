/*
 * One shipment entry: the logistics name in tran_sim_name, plus the string fields shiptranno and
 * ship_tran_no.
 */
package com.draterio.app.ordercenter.bean.logistics;

public class OrderLogisticsInfos {
    public String tran_sim_name;
    public String shiptranno;
    public String ship_tran_no;
}
