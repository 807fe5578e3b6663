/*
 * Describes one cabinet item: its event, series, name, tag, lock and gift flags, quantity, price
 * time and paid amounts.
 */
package com.draterio.app.koc.lottery.entity;

public class LotteryCabinetDetailBean {
    public String cover_url;
    public String event_id;
    public String event_name;
    public String item_series;
    public String item_name;
    public String log_id;
    public String tag;
    public boolean lock;
    public String status_title;
    public int quantity;
    public boolean item_gift;
    public long price_time;
    public String retail_amount;

    public int paid_points;

    /**
     * A boxed Double, so it may be null, unlike the int paid_points above.
     */
    public Double paid_amount;

}
