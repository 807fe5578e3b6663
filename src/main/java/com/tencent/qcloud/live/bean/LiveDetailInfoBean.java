/*
 * Live room detail record whose start_time and end_time are Strings, while LiveHomeItemBean holds
 * the same fields as longs. status and preview_status are ints. Streamer id, name and avatar are
 * kept as text.
 */
package com.tencent.qcloud.live.bean;

public class LiveDetailInfoBean {

    public String room_no;
    public String room_name;
    public String room_pic;
    public String room_h5_pic;
    public String share_pic;
    public int status;
    public int preview_status;
    public String streaming_url;
    public String play_url;
    public String preview_pic;
    public String live_preview;
    public String streamer_usr_num_id;
    public String start_time;
    public String end_time;
    public String extenal_group_id;
    public String streamer_name;
    public String streamer_avatar;
}
