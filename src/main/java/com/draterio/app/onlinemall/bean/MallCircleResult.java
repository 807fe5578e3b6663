/*
 * One page of circles, with totals, page counters and first-page or last-page flags.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class MallCircleResult {

    public int total;
    public int pages;
    public int page_size;
    public int page_num;
    public boolean first_page;
    public boolean last_page;
    public List<MallCircleInfo> list;

}
