/*
 * Describes one widget data record of a home page template: ids, titles, show flags, creation and
 * update stamps, the linked widget and style list, and display tweaks such as title layout and
 * spacing. All members are public fields with no checks, so ints left unset read 0 and references
 * read null. The only method, toString, lists every field in declaration order, which makes it
 * usable for logging a whole record.
 */
package com.draterio.app.home.bean;

import java.util.List;

/**
 * 组件关联的数据
 */
public class HomeDataInfo {

    public long series;
    public int tenant_num_id;
    public int data_sign;
    public long widgets_data_id;
    public int ec_shop_num_id;
    public long widgets_data_num_id;
    public String widgets_data_title;
    public String widgets_data_sub_title;
    public int widgets_data_show_title;
    public int widgets_data_show_more;
    public int widgets_data_more_type;
    public long widgets_data_more_id;
    /**
     * Declared as Object, so it can hold any value type; toString prints it with that object's own
     * toString, or as null.
     */
    public Object widgets_data_more_name;
    public int widgets_data_status;
    /**
     * Kept as a raw string; this class does not parse it into any of the parameter types.
     */
    public String widgets_data_params;
    public int create_user_id;
    public String create_dtme;
    public int last_update_user_id;
    public String last_updtme;
    public String cancelsign;
    public long widgets_id;
    /**
     * References a HomeWidgtInfo; toString nests its text, so a null widget prints widget=null.
     */
    public HomeWidgtInfo widget;
    public String widgets_content;
    public String widgets_title;
    public int widgets_sign;
    public int is_content_repetition;
    public int is_subjoin;
    /**
     * Style rows tied to this record; toString prints the list through each HomeStyleInfo's own
     * toString.
     */
    public List<HomeStyleInfo> style;
    public int tmpl_widgets_order;

    /**
     * 关联组件参数
     * */
    public int widgets_data_up_down_title_up;       //是否上下排列
    /**
     * Paired with the field above; both are plain ints, so 0 is also what an unset value reads.
     */
    public int widgets_data_up_down_title_down;
    public int widgets_data_up_title;               //是否展示标题
    public int widgets_data_down_title;             //是否展示副标题
    public String widgets_data_title_d;             //标题
    public String widgets_data_sub_title_d;         //副标题
    public int widgets_data_up_spacing;             //上边距
    public int widgets_data_down_spacing;           //下边距

    /**
     * String fields are wrapped in single quotes while numbers, lists and Object fields are not,
     * so a null title prints as 'null' and a null style prints as null.
     */
    @Override
    public String toString() {
        return "HomeDataInfo{" +
                "series=" + series +
                ", tenant_num_id=" + tenant_num_id +
                ", data_sign=" + data_sign +
                ", widgets_data_id=" + widgets_data_id +
                ", ec_shop_num_id=" + ec_shop_num_id +
                ", widgets_data_num_id=" + widgets_data_num_id +
                ", widgets_data_title='" + widgets_data_title + '\'' +
                ", widgets_data_sub_title='" + widgets_data_sub_title + '\'' +
                ", widgets_data_show_title=" + widgets_data_show_title +
                ", widgets_data_show_more=" + widgets_data_show_more +
                ", widgets_data_more_type=" + widgets_data_more_type +
                ", widgets_data_more_id=" + widgets_data_more_id +
                ", widgets_data_more_name=" + widgets_data_more_name +
                ", widgets_data_status=" + widgets_data_status +
                ", widgets_data_params='" + widgets_data_params + '\'' +
                ", create_user_id=" + create_user_id +
                ", create_dtme='" + create_dtme + '\'' +
                ", last_update_user_id=" + last_update_user_id +
                ", last_updtme='" + last_updtme + '\'' +
                ", cancelsign='" + cancelsign + '\'' +
                ", widgets_id=" + widgets_id +
                ", widget=" + widget +
                ", widgets_content='" + widgets_content + '\'' +
                ", widgets_title='" + widgets_title + '\'' +
                ", widgets_sign=" + widgets_sign +
                ", is_content_repetition=" + is_content_repetition +
                ", is_subjoin=" + is_subjoin +
                ", style=" + style +
                ", tmpl_widgets_order=" + tmpl_widgets_order +
                ", widgets_data_up_down_title_up=" + widgets_data_up_down_title_up +
                ", widgets_data_up_down_title_down=" + widgets_data_up_down_title_down +
                ", widgets_data_up_title=" + widgets_data_up_title +
                ", widgets_data_down_title=" + widgets_data_down_title +
                ", widgets_data_title_d='" + widgets_data_title_d + '\'' +
                ", widgets_data_sub_title_d='" + widgets_data_sub_title_d + '\'' +
                ", widgets_data_up_spacing=" + widgets_data_up_spacing +
                ", widgets_data_down_spacing=" + widgets_data_down_spacing +
                '}';
    }
}
