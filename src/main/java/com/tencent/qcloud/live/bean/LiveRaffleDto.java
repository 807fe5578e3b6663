/*
 * Raffle record with per-user flags for joining, winning and receiving. Raffle and exchange types
 * appear both as Strings and as int values, and the winners are carried as a list.
 */
package com.tencent.qcloud.live.bean;

import java.util.List;

public class LiveRaffleDto {

    public String series;
    public String raffle_name;
    public String prize_pic;
    public boolean is_join;
    public boolean is_winner;
    public boolean is_receive;
    public String raffle_type;
    public String exchange_type;
    public String rule;
    public String comment;
    public int status_val;
    public String room_no;
    public String raffle_start_time;
    public int participant_number;
    public int winner_number;
    public String activity_duration;
    public int countdown;
    public int raffle_type_val;
    public int exchange_type_val;
    public String raffle_type_title;

    /**
     * Gson keeps this false default when the key is absent, because the class has a no-argument
     * constructor.
     */
    public boolean hasStart = false;
    public List<LiveRaffleReceiveDto> winner_list;

}
