/*
 * Response envelope: status code and messages around one exchange goods record.
 */
package com.draterio.app.goodsdetails.bean;

/**
 * 用积分兑换
 */
public class ExchangeGoodsResult {

    public int code;//0成功
    public String message;//信息提示，码值为非0时展示
    public String full_message;
    public ExchangeGoodsEntity data;
}
