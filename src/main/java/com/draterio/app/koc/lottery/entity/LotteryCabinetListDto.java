/*
 * One row of the cabinet list: item identity, cover, lock and gift flags, event and days since
 * price.
 */
package com.draterio.app.koc.lottery.entity;

public class LotteryCabinetListDto {

    public String item_name;
    public String log_id;
    public String cover_url;

    public boolean lock;
    public String item_series;
    public String tag;

    public boolean item_gift;
    public String event_id;
    public int days_since_price;

}
