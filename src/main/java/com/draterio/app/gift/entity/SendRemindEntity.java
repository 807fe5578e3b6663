/*
 * Mutable bean for a gift reminder, holding user and friend codes, a reason code, solar and lunar
 * gift dates, a reminder lead in days, a lunar display flag and a remark. Every field is a String,
 * including the day count and the flag, so callers must format and parse those values themselves.
 * Each field has a plain getter and setter with no checks.
 */
package com.draterio.app.gift.entity;

public class SendRemindEntity
{

    //用户标识
    private String user_code;
    //朋友标识
    private String friend_code;
    //提醒原因
    private String remind_reason_code;
    //送礼公历时间
    private String gift_solar_date;
    //送礼农历时间
    private String gift_lunar_date;
    //提前提醒天数
    private String remind_days;
    //是否展示农历提醒
    private String is_show_lunar;
    //备注
    private String remind_remark;

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getFriend_code() {
        return friend_code;
    }

    public void setFriend_code(String friend_code) {
        this.friend_code = friend_code;
    }

    public String getRemind_reason_code() {
        return remind_reason_code;
    }

    public void setRemind_reason_code(String remind_reason_code) {
        this.remind_reason_code = remind_reason_code;
    }

    public String getGift_solar_date() {
        return gift_solar_date;
    }

    public void setGift_solar_date(String gift_solar_date) {
        this.gift_solar_date = gift_solar_date;
    }

    public String getGift_lunar_date() {
        return gift_lunar_date;
    }

    public void setGift_lunar_date(String gift_lunar_date) {
        this.gift_lunar_date = gift_lunar_date;
    }

    /**
     * Held as text, so no numeric range or format is enforced here.
     */
    public String getRemind_days() {
        return remind_days;
    }

    public void setRemind_days(String remind_days) {
        this.remind_days = remind_days;
    }

    /**
     * A String rather than a boolean; this class does not fix which values are accepted.
     */
    public String getIs_show_lunar() {
        return is_show_lunar;
    }

    public void setIs_show_lunar(String is_show_lunar) {
        this.is_show_lunar = is_show_lunar;
    }

    public String getRemind_remark() {
        return remind_remark;
    }

    public void setRemind_remark(String remind_remark) {
        this.remind_remark = remind_remark;
    }

}
