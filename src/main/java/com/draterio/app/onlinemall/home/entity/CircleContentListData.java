/*
 * Holds one page of circle content results: paging counters, first and last page flags, and that
 * page's video content entries.
 */
package com.draterio.app.onlinemall.home.entity;

import java.util.ArrayList;

public class CircleContentListData {
    public int total;
    public int pages;
    public int page_num;
    public int page_size;
    public boolean first_page;
    public boolean last_page;

    public ArrayList<VideoContentEntity> list;
}
