/*
 * Holds one page of raffle store entries: page_num, page_size, total and pages give the paging
 * position and size, first_page and last_page mark the ends, and list carries the entries.
 */
package com.draterio.app.raffle.store.bean;

import java.util.List;

public class RaffleStoreData {
    public int page_num;
    public int page_size;
    public int total;
    public int pages;
    public boolean first_page;
    public boolean last_page;
    public List<RaffleStoreInfo> list;

    /**
     * Prints every field for logging; list is rendered through each entry's own toString.
     */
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
