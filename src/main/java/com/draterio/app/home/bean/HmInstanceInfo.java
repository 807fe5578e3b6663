package com.draterio.app.home.bean;

import java.util.List;

/**
 * Holds a template instance: share settings, title, foreground color, comment and status ints, and
 * the list of HmDataInfo widget entries.
 */
public class HmInstanceInfo {
    public String tmpl_is_share;
    public String tmpl_share_title;
    public String tmpl_share_desc;
    public String tmpl_share_img;
    public String tmpl_title;
    public String tmpl_fgcolor;
    public int tmpl_comment;
    public int tmpl_status;

    public List<HmDataInfo> data;

    @Override
    public String toString() {
        // Omits tmpl_status. data prints through HmDataInfo.toString, so each widget adds its own
        // field list and the output grows with the number of widgets.
        return "HomeInstanceInfo{" +
                "tmpl_title='" + tmpl_title + '\'' +
                ", tmpl_fgcolor='" + tmpl_fgcolor + '\'' +
                ", tmpl_comment=" + tmpl_comment +
                ", tmpl_is_share='" + tmpl_is_share + '\'' +
                ", tmpl_share_title='" + tmpl_share_title + '\'' +
                ", tmpl_share_desc='" + tmpl_share_desc + '\'' +
                ", tmpl_share_img='" + tmpl_share_img + '\'' +
                ", data=" + data +
                '}';
    }
}
