package com.draterio.app.goodsdetails.bean;

/**
 * 猫券/贝官爷券 领取状态返回状态码实体
 *
 */
public class GoodsGetCouponResult {

    /**
     * 0 means the coupon was received, 10113 means the receiving limit was reached, and 10114
     * means it has expired.
     */
    public int code;
    /**
     *  code: '0', // 10113表示领取上限，10114表示过期，
     *  message: '',
     *  key: '', // 填充请求参数key
     */
    public String message;
    public String full_message;

}
