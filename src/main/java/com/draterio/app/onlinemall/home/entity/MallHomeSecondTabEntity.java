/*
 * Describes one second-level category tab; isSelect is local selection state that starts false and
 * is set by ShowAllTypePopup.
 */
package com.draterio.app.onlinemall.home.entity;

public class MallHomeSecondTabEntity {
    public String cat_id;// 分类ID
    public String cat_logo;// 分类图标
    public String cat_name;// 分类名
    public String xdl_circle;

    public boolean isSelect = false;

}
