/*
 * Event asking listeners to reload activity data for a first-level category, the latest category
 * and a sort order.
 */
package com.draterio.app.onlinemall.home.event;

public class RefreshActivityDataEvent {
    /**
     * 第一类  分类编号
     */
    public String cat1_id;
    /**
     * 最新分类的编号
     */
    public String cat_id;
    /**
     * 排序
     */
    public String sort;
    /**
     * 是否是一级分类
     */
    public boolean isFirstType;

    /**
     * isFirstType is not set here, so it stays false unless a caller assigns it after
     * construction.
     */
    public RefreshActivityDataEvent(String cat1_id, String cat_id, String sort) {
        this.cat1_id = cat1_id;
        this.cat_id = cat_id;
        this.sort = sort;
    }
}
