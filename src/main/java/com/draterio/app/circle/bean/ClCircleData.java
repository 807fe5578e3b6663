/*
 * Holds one page of ClCircleInfo entries with paging numbers and the first_page and last_page
 * flags.
 */
package com.draterio.app.circle.bean;

import java.util.List;

public class ClCircleData {

    public int pages;
    public int page_num;
    public int page_size;
    public boolean last_page;
    public boolean first_page;
    public int total;
    public List<ClCircleInfo> list;
}
