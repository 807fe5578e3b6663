/*
 * Carries one widget record as public mutable fields with no constructor logic or validation, so
 * unset fields stay at Java defaults (0 or null), and renders all sixteen fields through toString.
 */
package com.draterio.app.home.bean;

public class HomeWidgtInfo {

    public long series;
    public int tenant_num_id;
    public int data_sign;
    public long widgets_id;
    public String widgets_title;
    public String widgets_logo;
    public int widgets_type;
    public int widgets_sign;
    public int is_content_repetition;
    public String widgets_content;
    public int is_subjoin;
    public String widgets_memo;
    public int is_system_widgets;
    public int widgets_status;
    public int widgets_order;
    public String cancelsign;

    /**
     * Fields appear in declaration order; String fields are wrapped in single quotes, so an unset
     * title prints as widgets_title='null', while numbers print bare, e.g. series=0.
     */
    @Override
    public String toString() {
        return "HomeWidgtInfo{" +
                "series=" + series +
                ", tenant_num_id=" + tenant_num_id +
                ", data_sign=" + data_sign +
                ", widgets_id=" + widgets_id +
                ", widgets_title='" + widgets_title + '\'' +
                ", widgets_logo='" + widgets_logo + '\'' +
                ", widgets_type=" + widgets_type +
                ", widgets_sign=" + widgets_sign +
                ", is_content_repetition=" + is_content_repetition +
                ", widgets_content='" + widgets_content + '\'' +
                ", is_subjoin=" + is_subjoin +
                ", widgets_memo='" + widgets_memo + '\'' +
                ", is_system_widgets=" + is_system_widgets +
                ", widgets_status=" + widgets_status +
                ", widgets_order=" + widgets_order +
                ", cancelsign='" + cancelsign + '\'' +
                '}';
    }
}
