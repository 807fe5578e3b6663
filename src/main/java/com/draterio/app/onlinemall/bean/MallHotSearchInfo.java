package com.draterio.app.onlinemall.bean;

/**
 * Shared by hot search, filter category and suggestion lists.
 */
public class MallHotSearchInfo {
    public String cat_id;//分类ID
    public String cat_name;//分类名称
    public String parent_cat_id;//上级分类ID
    public String parent_cat_name;//上级分类名字
    public String title;//匹配关键字
}
