/*
 * Models one category node that can nest, because child_list holds further MallTableInfoEntity
 * nodes and so forms a tree whose depth is bounded only by the data. toString recurses through
 * child_list, so a deep tree yields a long string, and a node that reaches itself would recurse
 * until a StackOverflowError. Most fields are Strings, including numeric-looking ones such as
 * level and child_count, which callers must parse.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

import org.json.JSONArray;

public class MallTableInfoEntity {
    public String mCallId;
    public String mType;
    public int mIsRec;
    public String cat_id;
    /**
     * An org.json array, so it prints as JSON text within toString.
     */
    public JSONArray catIds;
    public String parent_id;
    public String cat_name;
    public String cat_logo;
    public String cat_path;
    public String level;
    public String is_leaf;
    public String child_count;
    public String order_sort;
    public String cat_banner;
    public String cat_banner_target_type;
    public String cat_banner_target_id;
    public String cat_banner_target_level;
    public String cat_intro;
    public String cat_type;
    public String cat_all_name;
    public String xdl_circle;
    /**
     * Starts false on each new instance and is not included in toString.
     */
    public boolean isSelect = false;
    public List<MallTableInfoEntity> child_list;

    @Override
    public String toString() {
        return "MallTableInfoEntity{" +
                "mCallId='" + mCallId + '\'' +
                ", mType='" + mType + '\'' +
                ", mIsRec=" + mIsRec +
                ", cat_id='" + cat_id + '\'' +
                ", catIds=" + catIds +
                ", parent_id='" + parent_id + '\'' +
                ", cat_name='" + cat_name + '\'' +
                ", cat_logo='" + cat_logo + '\'' +
                ", cat_path='" + cat_path + '\'' +
                ", level='" + level + '\'' +
                ", is_leaf='" + is_leaf + '\'' +
                ", child_count='" + child_count + '\'' +
                ", order_sort='" + order_sort + '\'' +
                ", cat_banner='" + cat_banner + '\'' +
                ", cat_banner_target_type='" + cat_banner_target_type + '\'' +
                ", cat_banner_target_id='" + cat_banner_target_id + '\'' +
                ", cat_banner_target_level='" + cat_banner_target_level + '\'' +
                ", cat_intro='" + cat_intro + '\'' +
                ", cat_type='" + cat_type + '\'' +
                ", child_list=" + child_list +
                '}';
    }
}
