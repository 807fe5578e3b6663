/*
 * Paged reply holding agreement clause entries. Counts arrive as strings, while the first-page and
 * last-page flags are booleans.
 */
package com.draterio.app.setting.entity;

import java.util.List;

public class StAgreeResult {
    /**
     * total : 5
     * pages : 1
     * firstPage : true
     * lastPage : true
     * pageSize : 160          //每页多少条
     * pageNum : 1
     * list : 条款列表
     */

    public String total;
    public String pages;
    public boolean firstPage;
    public boolean lastPage;
    /**
     * Paging values are text, so they need parsing before arithmetic. The sample total of 5 with a
     * page size of 160 fits on one page, which matches pages 1.
     */
    public String pageSize;
    public String pageNum;
    public List<StAgreeInfo> list;

    @Override
    public String toString() {
        // The text begins with BoxOrderResult, not the class name.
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
