/*
 * Holds one search tab category: its parent id, level, child count and display fields, plus a
 * selection flag.
 */
package com.draterio.app.onlinemall.bean;

public class GoodSearchTabBean {
    //分类id
    public String cat_id;
    public String parent_id;
    //分类名称
    public String cat_name;
    public String cat_intro;
    public String cat_logo;
    public int cat_type;
    public int order_sort;
    //分类等级
    public int level;
    public int child_count;
    public String xdl_circle;

    public boolean is_select;
}
