/*
 * One parcel with its carrier, waybill number, shipped and selected flags and goods; fields
 * missing from the JSON keep these defaults.
 */
package com.draterio.app.ordercenter.logistics.floor;

import java.util.List;

public class OrderParcelGoodsList {

    /**
     * 物流名称
     **/
    public String exp_name;
    /**
     * 物流单号
     **/
    public String exp_no;
    /**
     * 是否发货
     **/
    public boolean is_deliver = true;
    /**
     * 是否选中
     **/
    public boolean is_select = false;
    public List<OrderParcelGoodsItem> items;

}
