/*
 * Describes one widget entry: its id and params text, status, titles and subtitles with their show
 * flags, spacing values and a list of HmStyleInfo. Flags and spacings are ints, while ids and
 * titles are strings. getStyleKeys builds a text key from the style list, and toString prints a
 * subset of the fields.
 */
package com.draterio.app.home.bean;

import java.util.List;
import java.util.UUID;

public class HmDataInfo {

    public String widgets_data_id;
    public String widgets_data_params;
    public int widgets_sign;
    public List<HmStyleInfo> style;
    public int widgets_data_status;
    public String widgets_data_num_id;
    public String series;
    public int widgets_data_show_title;
    public int widgets_data_show_more;
    public int widgets_data_more_type;
    public long widgets_data_more_id;
    public int widgets_data_up_down_title_up;
    public String widgets_data_title;
    public String widgets_data_sub_title;
    public int widgets_data_up_title;
    public int widgets_data_up_down_title_down;
    public String widgets_data_title_d;
    public String widgets_data_sub_title_d;
    public int widgets_data_down_title;
    public int widgets_data_up_spacing;
    public int widgets_data_down_spacing;

    /**
     * Starts at 0 on each new object; no method in this class reads or changes it.
     */
    public int homePageState = 0;


    /**
     * Returns the style list's text when it has entries. For example, one item with id 12 gives
     * "[HmStyleInfo{style_num_id=12}]", so equal style lists give equal keys.
     */
    public String getStyleKeys(){
        if(style != null && style.size() > 0){
            return style.toString();
        }
        // A null or empty list yields a fresh random UUID on each call, so such a key never
        // matches another call's key.
        return UUID.randomUUID().toString();
    }

    @Override
    public String toString() {
        // Leaves out widgets_data_id, widgets_data_num_id, series and homePageState.
        return "HmDataInfo{" +
                "widgets_data_params='" + widgets_data_params + '\'' +
                ", widgets_sign=" + widgets_sign +
                ", style=" + style +
                ", widgets_data_status=" + widgets_data_status +
                ", widgets_data_show_title=" + widgets_data_show_title +
                ", widgets_data_show_more=" + widgets_data_show_more +
                ", widgets_data_more_type=" + widgets_data_more_type +
                ", widgets_data_more_id=" + widgets_data_more_id +
                ", widgets_data_up_down_title_up=" + widgets_data_up_down_title_up +
                ", widgets_data_title='" + widgets_data_title + '\'' +
                ", widgets_data_sub_title='" + widgets_data_sub_title + '\'' +
                ", widgets_data_up_title=" + widgets_data_up_title +
                ", widgets_data_up_down_title_down=" + widgets_data_up_down_title_down +
                ", widgets_data_title_d='" + widgets_data_title_d + '\'' +
                ", widgets_data_sub_title_d='" + widgets_data_sub_title_d + '\'' +
                ", widgets_data_down_title=" + widgets_data_down_title +
                ", widgets_data_up_spacing=" + widgets_data_up_spacing +
                ", widgets_data_down_spacing=" + widgets_data_down_spacing +
                '}';
    }
}
