/*
 * Data holder for one coupon, an element of CouponListResult.items. It has a barcode, name and
 * usage tip, start and end dates as strings, two double amounts, sharing flags and an int status.
 * It also has two activation booleans and several id, platform and source strings, all public
 * fields.
 */
package com.draterio.app.coupon.bean;

public class CouponInfo {
    public String barcode;
    public String name;
    public String usetip;
    public String start_date;
    public String end_date;
    public double qmz;  //面值
    public double qje;
    public int share_other_sign;
    public int shared_with_promotion;
    public int status;  //卡券状态
    public String type;
    public boolean can_activate;    //是否支持激活
    public boolean is_activate;     //是否已经激活
    public long activity_id;
    public String from_openid;
    public String openid;
    public String applicable_platform;
    public String gain_mode;
    public String guide_num_id;
    public String media_svr_id;
    public String source;
    public String memo;
    public String shop_num_id;
}
