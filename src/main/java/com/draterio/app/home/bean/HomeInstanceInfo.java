/*
 * One home page template instance: ids, platform and type codes, title, timing settings, order,
 * status and its list of widget data records. Fields are public and unchecked; toString prints
 * every field, including each HomeDataInfo in data, so one call can produce very long text.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HomeInstanceInfo{
    public long series;
    public int tenant_num_id;
    public int data_sign;
    public long tmpl_id;
    public int ec_shop_num_id;
    public long tmpl_num_id;
    public int tmpl_platform_type;
    public int tmpl_type;
    public String tmpl_title;
    public int is_timing;
    /**
     * timing_dtme and timing_tmpl_id are Object here, whereas HomeTempleInfo types timing_tmpl_id
     * as int, so values moved between the two need a conversion.
     */
    public Object timing_dtme;
    public Object timing_tmpl_id;
    public int tmpl_order;
    public int tmpl_status;
    public int create_user_id;
    public String create_dtme;
    public int last_update_user_id;
    public String last_updtme;
    public int tmpl_comment;
    /**
     * Null when unset; an empty list and a null list print differently, as [] and null.
     */
    public List<HomeDataInfo> data;

    @Override
    public String toString() {
        return "HomeInstanceInfo{" +
                "series=" + series +
                ", tenant_num_id=" + tenant_num_id +
                ", data_sign=" + data_sign +
                ", tmpl_id=" + tmpl_id +
                ", ec_shop_num_id=" + ec_shop_num_id +
                ", tmpl_num_id=" + tmpl_num_id +
                ", tmpl_platform_type=" + tmpl_platform_type +
                ", tmpl_type=" + tmpl_type +
                ", tmpl_title='" + tmpl_title + '\'' +
                ", is_timing=" + is_timing +
                ", timing_dtme=" + timing_dtme +
                ", timing_tmpl_id=" + timing_tmpl_id +
                ", tmpl_order=" + tmpl_order +
                ", tmpl_status=" + tmpl_status +
                ", create_user_id=" + create_user_id +
                ", create_dtme='" + create_dtme + '\'' +
                ", last_update_user_id=" + last_update_user_id +
                ", last_updtme='" + last_updtme + '\'' +
                ", tmpl_comment=" + tmpl_comment +
                ", data=" + data +
                '}';
    }
}
