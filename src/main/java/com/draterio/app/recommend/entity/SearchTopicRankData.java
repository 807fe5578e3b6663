/*
 * One page of ranked search topics, with paging counters and flags for the first and last page.
 */
package com.draterio.app.recommend.entity;

import java.util.ArrayList;

public class SearchTopicRankData {

    public ArrayList<SearchTopicRankBean> records;
    public int total;
    public int page_size;
    public int pages;
    public int page_num;
    public boolean last_page;
    public boolean first_page;
}
