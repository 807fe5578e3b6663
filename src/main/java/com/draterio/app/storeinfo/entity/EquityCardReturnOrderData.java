package com.draterio.app.storeinfo.entity;

/**
 * desc:玖玖会员卡、旺卡退卡bean
 */
public class EquityCardReturnOrderData {
    /**
     * Both usr_num_id and tml_num_id are described as membership ids; keep them apart as the
     * server sends them.
     */
    public String usr_num_id;         //会籍id
    public String return_dtme;        //退卡时间
    public String system_time;        //当前系统时间
    public String sales_dtme;         //购卡时间
    public String tml_num_id;         //会籍id
    public String shop_id;     //门店id
    /**
     * Described as purchase time like sales_dtme; both are kept as received.
     */
    public String create_dtme;         //购卡时间
}
