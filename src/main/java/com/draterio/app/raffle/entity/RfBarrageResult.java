/*
 * Paged result of RfBarrageData records with page number, size, total, page count and first-page
 * and last-page flags.
 */
package com.draterio.app.raffle.entity;

import java.util.List;

public class RfBarrageResult {

    public int page_num;
    public int page_size;
    public int total;
    public int pages;
    public boolean first_page;
    public boolean last_page;
    public List<RfBarrageData> records;

    /**
     * Prints only the paging fields. The records list is left out, so the output stays short
     * however many entries the page holds.
     */
    @Override
    public String toString() {
        return "RfBarrageResult{" +
                "page_num=" + page_num +
                ", page_size=" + page_size +
                ", total=" + total +
                ", pages=" + pages +
                ", first_page=" + first_page +
                ", last_page=" + last_page +
                '}';
    }
}
