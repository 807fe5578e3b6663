/*
 * Data holder for one entry of CouponExpiredResult.user_card_coupons; dates, status and type stay
 * strings, activation state is two booleans.
 */
package com.draterio.app.coupon.bean;

public class CouponExpiredInfo {
    public String qbarcode;
    public String qname;
    public String status;
    public String qtype;
    public boolean can_activate;    //是否支持激活
    public boolean is_activate;     //是否已经激活
    public long id;
    public long activityid;
    public String edate;
    public String sdate;
    public double qmz;
    public int share_other_sign;
}
