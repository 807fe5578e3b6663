/*
 * Holds one child category of a coupon category, with a logo and a selection flag.
 */
package com.draterio.app.onlinemall.bean;

public class GoodCouponTypeChildEntity {

    public String cat_id;
    public String cat_name;
    public String cat_logo;
    public int cat_type;
    public String order_sort;
    public String level;
    public boolean is_select;
}
