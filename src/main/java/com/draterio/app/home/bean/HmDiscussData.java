/*
 * Holds one page of HmDiscussItem entries with a total, the page number and the page count.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HmDiscussData {
    public int total;
    public int page_num;
    public List<HmDiscussItem> list;
    public int pages;
}
