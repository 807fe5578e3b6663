package com.draterio.app.goodsdetails.bean;

/**
 * 时购 商品详情 对应提货地址
 */
public class GoodHourAddressResult {

    /**
     * 0 means success and 1 means failure.
     */
    public int code; //返回码{0：成功；1：失败；}
    public String full_message;
    public String message; //错误码
    /**
     * Can be null when code is not 0.
     */
    public GoodHourAddressEntity data;
}
