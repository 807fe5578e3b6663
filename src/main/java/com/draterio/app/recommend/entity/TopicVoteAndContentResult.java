/*
 * One page of topic entries from a paged response, with page number, size, total, page count and
 * flags for the first and last page.
 */
package com.draterio.app.recommend.entity;

import java.util.ArrayList;

public class TopicVoteAndContentResult {
    public boolean first_page;
    public boolean last_page;
    public int page_num;
    public int total;
    public int page_size;
    public int pages;
    public ArrayList<TopicVoteAndContentItem> list;
}
