/*
 * Summary of one home page template as listed in HomeTempleResult, with ids, platform and type
 * codes, title, timing, status and order, but no widget data. Fields are public and unchecked, and
 * unset ints read 0.
 */
package com.draterio.app.home.bean;

public class HomeTempleInfo {
    /**
     * series is a String here but a long in HomeInstanceInfo, so comparing the two needs a
     * conversion; toString quotes it.
     */
    public String series;
    public int tenant_num_id;
    public int data_sign;
    public String create_dtme;
    public String last_updtme;
    public int create_user_id;
    public int last_update_user_id;
    public String cancelsign;
    public long tmpl_id;
    public int ec_shop_num_id;
    public long tmpl_num_id;
    public int tmpl_platform_type;
    public int tmpl_type;
    public String tmpl_title;
    public int is_timing;
    public Object timing_dtme;
    /**
     * An int, so an absent value and 0 look the same, while HomeInstanceInfo keeps this value as
     * Object.
     */
    public int timing_tmpl_id;
    public int tmpl_status;
    public int tmpl_order;

    @Override
    public String toString() {
        return "HomeTempleInfo{" +
                "series='" + series + '\'' +
                ", tenant_num_id=" + tenant_num_id +
                ", data_sign=" + data_sign +
                ", create_dtme='" + create_dtme + '\'' +
                ", last_updtme='" + last_updtme + '\'' +
                ", create_user_id=" + create_user_id +
                ", last_update_user_id=" + last_update_user_id +
                ", cancelsign='" + cancelsign + '\'' +
                ", tmpl_id=" + tmpl_id +
                ", ec_shop_num_id=" + ec_shop_num_id +
                ", tmpl_num_id=" + tmpl_num_id +
                ", tmpl_platform_type=" + tmpl_platform_type +
                ", tmpl_type=" + tmpl_type +
                ", tmpl_title='" + tmpl_title + '\'' +
                ", is_timing=" + is_timing +
                ", timing_dtme=" + timing_dtme +
                ", timing_tmpl_id=" + timing_tmpl_id +
                ", tmpl_status=" + tmpl_status +
                ", tmpl_order=" + tmpl_order +
                '}';
    }
}
