package com.draterio.app.goodsdetails.bean;

/**
 * 时购 商品详情 对应提货地址
 */
public class GoodHourAddressEntity {

    /**
     * Pickup shop for a timed-purchase goods item.
     */
    public String shop_id;
    public String address;//商城名称
    public String adr_num_id;
}
