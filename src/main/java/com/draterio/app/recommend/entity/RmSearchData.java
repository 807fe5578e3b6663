/*
 * Pages RmSearchInfo items, but keeps page number, size, count and total as Strings.
 */
package com.draterio.app.recommend.entity;

import java.util.List;

public class RmSearchData {
    public boolean first_page;
    public boolean last_page;
    public List<RmSearchInfo> list;
    public String page_num;
    public String page_size;
    public String pages;
    public String total;
}
