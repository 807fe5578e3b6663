/*
 * Pages CircleListItemEntity items under records rather than list; the boxed fields may be null.
 */
package com.draterio.app.recommend.entity;

import java.util.ArrayList;

public class DiscoverCircleListData {
    public Boolean first_page;
    public Boolean last_page;
    public Integer page_num;
    public Integer page_size;
    public Integer pages;
    public ArrayList<CircleListItemEntity> records;
    public Integer total;
}
