/*
 * Leaf tag with an id, level and name and two selection flags, is_select_tag and is_select. It is
 * used as KocTagListEntity children.
 */
package com.draterio.app.koc.koc.entity;

/**
 * 标签二级
 */
public class KocTagItemEntity {
    public String tag_id;
    public int tag_level;
    public String tag_name;
    public boolean is_select_tag;
    public boolean is_select;
}
