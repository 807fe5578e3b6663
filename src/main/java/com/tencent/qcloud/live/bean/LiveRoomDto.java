package com.tencent.qcloud.live.bean;

/**
 * Mirrors LiveHomeItemBean's JSON names; a subset without view or subscription fields.
 */
public class LiveRoomDto {

    // 直播编号
    public String room_no;
    // 直播间h5封面图片
    public String room_h5_pic;
    // 直播间封面图片
    public String room_pic;
    // 直播预告封面图片
    public String preview_pic;
    // 1:待开始；2:正在直播；3：已结束，4：直播模糊管理
    public int status_val;
    // 直播状态 0:否；1：是
    public int preview_status_val;
    // 直播间名称
    public String room_name;
    // 直播开播时间
    public long start_time;
    // 直播结束时间
    public long end_time;
    // 直播回放地址
    public String play_url;
    // 圈子id
    public String extenal_group_id;
    // 推流地址
    public String streaming_url;
    // 主播id
    public String streamer_usr_num_id;
    // 直播预告
    public String live_preview;
    // 主播昵称
    public String streamer_name;
    // 主播头像
    public String streamer_avatar;
    // 直播间封面图片
    public String share_pic;
}
