/*
 * Pages CircleListItemEntity items; the boxed Boolean and Integer fields stay null when unset, and
 * unboxing them then throws.
 */
package com.draterio.app.recommend.entity;

import java.util.ArrayList;

public class CircleListData {
    public Boolean first_page;
    public Boolean last_page;
    public ArrayList<CircleListItemEntity> list;
    public Integer page_num;
    public Integer page_size;
    public Integer pages;
    public Integer total;
}
