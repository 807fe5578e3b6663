/*
 * One page of IP activity results with paging counters and the activity list, filled by Gson by
 * field name. RaffleZoneCombine compares page_num with pages to decide whether to add its
 * last-page spacer.
 */
package com.draterio.app.raffle.home.bean;

import java.util.List;

public class RaffleIpDataInfo {
    public int page_num;
    public int page_size;
    public int total;
    public int pages;
    public boolean first_page;
    public boolean last_page;
    /**
     * Can be null when the response has no list; onLoadDataInfo checks for that before using it.
     */
    public List<RaffleIpInfo> list;

    @Override
    public String toString() {
        return "RaffleIpDataInfo{" +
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
