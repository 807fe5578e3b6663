/*
 * Holds one page of AttentionItemEntity items with paging counts and first/last flags.
 */
package com.draterio.app.recommend.entity;

import java.util.ArrayList;

public class CircleContentListData {
    public boolean first_page;
    public boolean last_page;
    public ArrayList<AttentionItemEntity> list;
    public int page_num;
    public int page_size;
    public int pages;
    public int total;
}
