/*
 * Plain data holder for a code, a short and a full message and a numeric style id; toString prints
 * all four fields.
 */
package com.draterio.app.coupon.bean;

public class CouponGoodsInfo
{
    public int code;
    public String message;
    public String full_message;
    public int style_num_id;

    @Override
    public String toString() {
        return "CouponGoodsInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message='" + full_message + '\'' +
                ", style_num_id=" + style_num_id +
                '}';
    }
}
