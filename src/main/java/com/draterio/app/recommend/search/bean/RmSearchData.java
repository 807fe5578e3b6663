/*
 * One page of search results: paging flags, counts kept as strings, and the keyword entries.
 */
package com.draterio.app.recommend.search.bean;

import java.util.List;

public class RmSearchData {

    public boolean first_page;
    public boolean last_page;
    public String page_size;
    public String page_num;
    public String pages;
    public String total;
    public List<RmSearchInfo> list;

}
