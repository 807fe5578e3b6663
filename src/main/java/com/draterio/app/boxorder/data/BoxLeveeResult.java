/*
 * One page of box group entries, with paging counters as strings and first-page and last-page
 * flags.
 */
package com.draterio.app.boxorder.data;

import java.util.List;

public class BoxLeveeResult {

    public String total;
    public String pages;
    public String pageSize;
    public String pageNum;
    public boolean firstPage;
    public boolean lastPage;
    public List<BoxLeveeInfo> list;

    @Override
    public String toString() {
        // The printed label reads BoxOrderResult, so log lines from this class carry that name.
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
