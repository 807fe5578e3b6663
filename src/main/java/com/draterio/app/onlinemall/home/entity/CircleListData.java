/*
 * Holds one page of circle list results; the paging fields are boxed types, so any of them can be
 * null when not set.
 */
package com.draterio.app.onlinemall.home.entity;

import java.util.ArrayList;

public class CircleListData {

    public Integer total;
    public Integer pages;
    public Integer page_num;
    public Integer page_size;
    public Boolean first_page;
    public Boolean last_page;
    public ArrayList<CircleListItemEntity> list;

}
