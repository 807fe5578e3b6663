/*
 * One page of barrage entries plus its paging counters; the class stores whatever counters it is
 * given and never computes or checks them.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HmBarrageResult {
    public int page_num;
    public int page_size;
    public int total;
    public int pages;
    public boolean first_page;
    public boolean last_page;
    /**
     * Null when unset, and toString then prints list=null.
     */
    public List<HmBarrageData> list;

    @Override
    public String toString() {
        return "HmBarrageResult{" +
                "page_num=" + page_num +
                ", page_size=" + page_size +
                ", total=" + total +
                ", pages=" + pages +
                ", first_page=" + first_page +
                ", last_page=" + last_page +
                ", list=" + list +
                '}';
    }
}
