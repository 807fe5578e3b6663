/*
 * Holds one page of ranked keywords with paging counts and first/last flags.
 */
package com.draterio.app.recommend.entity;

import java.util.ArrayList;

public class SearchContentRankData {
    public boolean first_page;
    public boolean last_page;
    public int page_num;
    public int page_size;
    public int pages;
    public ArrayList<SearchContentRankBean> records;
    public int total;
}
