/*
 * Data holder for one CpVchResult entry: type id, title, face value, least_cost, colour, series
 * and four integer counts.
 */
package com.draterio.app.coupon.bean;

public class CpVchInfo {
    public int type_id;
    public String title;
    public double face_value;
    public int least_cost;
    public String color;
    public String series;
    public int total_qty;
    public int is_receive_count;
    public int stock_qty;
    public int limit_usr_number;
}
