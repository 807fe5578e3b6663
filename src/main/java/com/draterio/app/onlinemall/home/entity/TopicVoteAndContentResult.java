/*
 * Holds one page of mixed topic results, where each item's topic_type separates normal posts from
 * vote posts.
 */
package com.draterio.app.onlinemall.home.entity;

import java.util.ArrayList;

/**
 * 投票与动态的分页返回结果
 */
public class TopicVoteAndContentResult {

    public int total;
    public int pages;
    public int page_num;
    public int page_size;
    public boolean first_page;
    public boolean last_page;
    public ArrayList<TopicVoteAndContentItem> list;

}
