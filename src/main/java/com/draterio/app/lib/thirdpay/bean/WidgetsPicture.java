/*
 * One picture entry: link fields, begin and end times as strings, and is_show_title as an int.
 */
package com.draterio.app.lib.thirdpay.bean;

public class WidgetsPicture {
    public String app_id;
    public String begin_time;
    public String end_time;
    public String link_way;
    public String linktarget;
    public String linktype;
    public String pic_url;
    public String sub_title;
    public String tittle;
    public int is_show_title;
}
