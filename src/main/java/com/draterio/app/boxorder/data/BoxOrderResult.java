/*
 * One page of box orders, with paging counters as strings and first-page and last-page flags.
 */
package com.draterio.app.boxorder.data;

import java.util.List;

public class BoxOrderResult {

    public String total;
    public String pages;
    public String pageSize;
    public String pageNum;
    public boolean firstPage;
    public boolean lastPage;
    /**
     * Each order prints its goods list, so printing a page prints every goods line.
     */
    public List<BoxOrderInfo> list;

    @Override
    public String toString() {
        return "BoxOrderResult{" +
                "total='" + total + '\'' +
                ", pages='" + pages + '\'' +
                ", firstPage=" + firstPage +
                ", lastPage=" + lastPage +
                ", pageSize='" + pageSize + '\'' +
                ", pageNum='" + pageNum + '\'' +
                ", list=" + list +
                '}';
    }
}
