/*
 * One barrage entry: ids of activity, user and prize, prize details, description text and
 * timestamps.
 */
package com.draterio.app.drawcard.entity;

public class DrawCardBarrageItemBean {
    public int id;
    public int activity_id;
    public int user_code;
    public int prize_id;
    public String prize_type;
    public int prize_number;
    public String raffle_barrage_desc;
    public String create_time;
    public String update_time;
}
