/*
 * One coupon with code, dates, type, amount, usage tip, name and ids.
 */
package com.draterio.app.blindbox.entity;

public class BoxCouponsBean {
    /**
     * These two are the only fields given initial values, 0 and false.
     */
    public int couponMoney = 0;
    public boolean isSelect = false;

    public String qbarcode;
    public String sdate;
    public String edate;
    public String qtype;
    public double qmz;
    public String usetip;
    public boolean detailStatus;
    public String qname;
    public long id;

    public long activityid;
}
