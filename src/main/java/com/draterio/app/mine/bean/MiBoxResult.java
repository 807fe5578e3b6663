/*
 * Carries paging state for a box list: total, pages, page size and page number as strings, plus
 * flags for the first and last page.
 */
package com.draterio.app.mine.bean;

public class MiBoxResult {

    public String total;
    public String pages;
    public boolean firstPage;
    public boolean lastPage;
    public String pageSize;
    public String pageNum;

    @Override
    public String toString() {
        // The two boolean flags print unquoted, while the string counters are wrapped in single
        // quotes.
        return "BoxOrderResult{" +
                "total='" + total + '\'' +
                ", pages='" + pages + '\'' +
                ", firstPage=" + firstPage +
                ", lastPage=" + lastPage +
                ", pageSize='" + pageSize + '\'' +
                ", pageNum='" + pageNum + '\'' +
                '}';
    }
}
