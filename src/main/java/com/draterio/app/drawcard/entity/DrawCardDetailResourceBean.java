/*
 * Data holder for one resource linked to an activity through relation_type and relation_code, with
 * its url, status and sort order.
 */
package com.draterio.app.drawcard.entity;

public class DrawCardDetailResourceBean {
    public int id;
    public String relation_type;
    public String relation_code;
    public String code;
    public String name;
    public String type;
    public String sub_type;
    public String url;
    public String remark;
    public String status;
    public int sort;
    public int updater_id;
    public String update_time;
}
