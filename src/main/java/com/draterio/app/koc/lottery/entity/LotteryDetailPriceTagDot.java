/*
 * Describes one prize tier: paid amount and points, item details, quantity and stock, rate text,
 * event, box number and sold-out flag.
 */
package com.draterio.app.koc.lottery.entity;

public class LotteryDetailPriceTagDot {

    public double paid_amount;
    public int paid_points;
    public String cover_url;
    public String item_name;
    public String item_series;
    public String tag;

    public int quantity;//数量
    public String summary;//赏位文案，最后赏
    public int stock_quantity;
    /**
     * Held as text, so parse it before doing any arithmetic with it.
     */
    public String rate_percent;
    public String event_id;
    public boolean item_gift;

    public String box_no;
    public boolean sold_out;//售罄
    public int available_quantity;
}
