/*
 * Holds one navigation entry with link type and target, name, picture, show type and count, title,
 * and a title flag.
 */
package com.draterio.app.home.bean;

import android.text.TextUtils;

public class HmNavigateInfo {

    public String linktype;
    public String linktarget;
    public String nav_name;
    public String pic_url;
    public String show_type;
    public String show_count;
    public String nav_title;

    public boolean widgets_data_show_title; //商品分类icon样式中：是否显示标题

    /**
     * Returns at most the first 5 chars of nav_name, so "ABCDEFG" becomes "ABCDE". A null or empty
     * name gives "", so callers need no null check.
     */
    public String getLimitName() {
        if(!TextUtils.isEmpty(nav_name)) {
            if (nav_name.length() > 5) {
                return nav_name.substring(0, 5);
            }
            return nav_name;
        }
        return "";
    }

    @Override
    public String toString() {
        // Leaves out nav_title and widgets_data_show_title.
        return "HmNavigateInfo{" +
                "linktype='" + linktype + '\'' +
                ", linktarget='" + linktarget + '\'' +
                ", nav_name='" + nav_name + '\'' +
                ", pic_url='" + pic_url + '\'' +
                ", show_type='" + show_type + '\'' +
                ", show_count='" + show_count + '\'' +
                '}';
    }
}
