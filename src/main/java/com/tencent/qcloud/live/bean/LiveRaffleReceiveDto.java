/*
 * Winner entry with avatar, nickname, user id, raffle name and a text create_time.
 */
package com.tencent.qcloud.live.bean;

public class LiveRaffleReceiveDto {

    public String avatar;
    public String nick_name;
    public String usr_num_id;
    public String raffle_name;
    public String create_time;
}
