package com.tencent.qcloud.live.bean;

public class LiveCouponDto {
    /**
     * The status is a string, "0" ongoing and "1" ended.
     */
    public String series;//	String	优惠券唯一标识
    public String prize_pic;//	String	奖励图片
    public String coupon_series;//	String	优惠券唯一标识
    public String coupon_name;//	String	优惠券名字
    public String coupon_series_name;//	String	优惠券系列名称
    public String start_time;//	String	开始时间
    public String activity_duration;//	String	有效时间
    public String status_val;//	String	0:进行中;1:结束
    public String room_no;//	String	直播室编号
    public boolean is_receive;//	boolean	该用户是否领取过
    /**
     * Gson leaves the 0L default when the field is missing, so check before computing countdowns.
     */
    public long current_time = 0L;//	date
    public int countdown;
}
