package com.draterio.app.goodsdetails.bean;

public class FreightHourFreeResult {

    /**
     * code : 10000
     * message : 默认客户独立运费模板
     * data : {"freight":"1","free_freight_amount":null}
     * full_message : 默认客户独立运费模板
     */

    public int code;//10000：获取到运费数据，20100:获取不到运费数据
    public String message;//错误码
    public String full_message;//错误码描述
    public FreightHourFreeBean data;
}
