/*
 * One page of topics with paging counters; the counters are stored as given, and nothing here
 * checks them against the list.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HomeTopicData {
    public int page_num;
    public int page_size;
    public int total;
    public int pages;
    public boolean first_page;
    public boolean last_page;
    /**
     * Each HomeTopicInfo prints its own comments and picture when toString runs.
     */
    public List<HomeTopicInfo> list;

    @Override
    public String toString() {
        return "HomeTopicData{" +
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
