/*
 * One page of prize records, with the same paging fields as the IP page. RaffleTwoCombine reads
 * only list and drops entries whose prize_name is empty before storing them in its picture floor.
 */
package com.draterio.app.raffle.home.bean;

import java.util.List;

public class RafflePrizeData {
    public int page_num;

    public int page_size;

    public int total;

    public int pages;

    public boolean first_page;

    public boolean last_page;

    public List<RafflePrizeInfo> list;

    @Override
    public String toString() {
        return "RafflePrizeData{" +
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
