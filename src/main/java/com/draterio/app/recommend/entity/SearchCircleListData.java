/*
 * Pages CircleListItemEntity records with boxed fields, which stay null when unset.
 */
package com.draterio.app.recommend.entity;

import java.util.ArrayList;

public class SearchCircleListData {
    public Boolean first_page;
    public Integer page_num;
    public Integer page_size;
    public Integer pages;
    public Boolean paging_available;
    public ArrayList<CircleListItemEntity> records;
    public Integer total;
}
