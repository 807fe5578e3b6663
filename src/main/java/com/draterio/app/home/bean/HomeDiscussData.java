/*
 * One page of discussion items with paging counters, also used as the nested reply list inside
 * each HomeDiscussItem.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HomeDiscussData{
    public int page_num;
    public int page_size;
    public int total;
    public int pages;
    public boolean first_page;
    public boolean last_page;
    /**
     * toString recurses through each item and through their replies, so deep threads give long
     * output.
     */
    public List<HomeDiscussItem> list;

    @Override
    public String toString() {
        return "HomeDiscussData{" +
                "page_num=" + page_num +
                ", page_size=" + page_size +
                ", total=" + total +
                ", pages=" + pages +
                ", first_page=" + first_page +
                ", last_page=" + last_page +
                ", list=" + list +
                '}';
    }
}
