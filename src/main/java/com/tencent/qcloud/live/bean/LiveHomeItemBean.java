package com.tencent.qcloud.live.bean;

public class LiveHomeItemBean {
    public String room_no;//	直播编号
    public String room_h5_pic;//	string	直播间h5封面图片
    public String room_pic;//	string	直播间封面图片
    public String preview_pic;//	string	直播预告封面图片
    /**
     * 1 pending, 2 live, 3 ended, 4 per the listed status values.
     */
    public int status_val;//	int	1:待开始；2:正在直播；3：已结束，4：直播模糊管理
    public int preview_status_val;//	int	0:否；1：是
    public String room_name;//	String	直播间名称
    /**
     * Times are longs, so Gson needs epoch numbers, not formatted date strings.
     */
    public long start_time;//	date
    public long end_time;//	date
    public long actual_start_time;//	date
    public long actual_end_time;//	date
    public String play_url;//	string	直播回放地址
    public String extenal_group_id;//	String	圈子id
    public String streaming_url;//	String	推流地址
    public String streamer_usr_num_id;//		String	主播id
    public String live_preview;//	string	直播预告链接，序列号
    public String room_sub_name;//	string	子直播间名称，序列号
    public String status_title;//	String	状态标题
    public String share_pic;//	string	直播间封面图片
    public boolean is_subscribe;//	boolean	是否订阅
    public String streamer_name;//	String	主播名称
    public String streamer_avatar;//	String	主播头像
    public long last_update_time;//	date
    public long last_updater;//	long	直播创建人
    /**
     * Viewer count arrives as a string.
     */
    public String view_num;//	string	观众数
}
