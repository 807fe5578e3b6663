/*
 * Holds one page of remaining-quantity records with its paging counters, all kept as strings, so
 * toString prints each counter in single quotes.
 */
package com.draterio.app.mine.bean;

import java.util.List;

public class BoxCountsData {
    public String total;
    public String pages;
    public String pageSize;
    public String pageNum;
    public List<BoxRemainingInfo> list;

    @Override
    public String toString() {
        // A null list prints as null, and a filled list prints through each element's own
        // toString.
        return "BoxCountsData{" +
                "total='" + total + '\'' +
                ", pages='" + pages + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", pageNum='" + pageNum + '\'' +
                ", list=" + list +
                '}';
    }
}
