/*
 * One event card in a list: name, id, cover, cost in points, price, box counts and a sold-out
 * flag.
 */
package com.draterio.app.koc.lottery.entity;

public class LotteryGoodsDto {
    public String event_name;//抽签活动商品
    public String event_id;//活动ID

    public String cover_url;//封面图片
    public int points;//所需抽签券
    public double price;//票面价

    public boolean box_sold_out;

    public int box_total_count;
    public int box_available_count;
}
