/*
 * Holds one page of SearchLenovoItemData with paging counts and first/last flags.
 */
package com.draterio.app.recommend.entity;

import java.util.List;

public class SearchLenovoDataContentList {
    public boolean first_page;
    public boolean last_page;
    public List<SearchLenovoItemData> list;
    public int page_num;
    public int page_size;
    public int pages;
    public int total;
}
