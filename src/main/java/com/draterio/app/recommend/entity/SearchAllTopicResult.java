/*
 * Pages TopicVoteAndContentItem records, with a paging_available flag where the other page types
 * keep last_page.
 */
package com.draterio.app.recommend.entity;

import java.util.ArrayList;

public class SearchAllTopicResult {
    public boolean first_page;
    public int page_num;
    public int page_size;
    public int pages;
    public boolean paging_available;
    public ArrayList<TopicVoteAndContentItem> records;
    public int total;
}
