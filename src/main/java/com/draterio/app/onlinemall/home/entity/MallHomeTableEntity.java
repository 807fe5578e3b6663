/*
 * Describes one top-level mall category with its banner and banner target, hierarchy fields, child
 * count and a list of second-level tabs. Every server value is kept as a string. isSelect is local
 * selection state that starts false and is flipped by ShowNewAllTypePopup when an item is tapped.
 */
package com.draterio.app.onlinemall.home.entity;

import java.util.List;

import org.json.JSONArray;

public class MallHomeTableEntity {
    public String cat_id;// 分类ID
    public String cat_name;// 分类名
    public String cat_banner;// 分类图片
    public String level;// 分类等级
    public String parent_id;// 父节点ID
    public String order_sort;// 排序
    public String cat_type;// 分类类型
    public String cat_logo;// 分类图标
    public String cat_intro;// 分类介绍
    public String cat_path;// 分类路径
    public String is_leaf;// 是否末级
    public String xdl_circle;
    public String child_count;// 子分类数量
    public boolean isSelect = false;

    public JSONArray catIds;

    public String cat_banner_target_type;
    public String cat_banner_target_id;
    public String cat_banner_target_level;


    public List<MallHomeSecondTabEntity> child_list;// 子分类列表
}
