/*
 * One page of remaining-quantity entries, with the paging numbers held as strings.
 */
package com.draterio.app.boxorder.data;

import java.util.List;

public class BoxCountsData {

    public String total;
    public String pages;
    public String pageSize;
    public String pageNum;
    public List<BoxRemainingInfo> list;

    @Override
    public String toString() {
        // The list prints through each BoxRemainingInfo.toString.
        return "BoxCountsData{" +
                "total='" + total + '\'' +
                ", pages='" + pages + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", pageNum='" + pageNum + '\'' +
                ", list=" + list +
                '}';
    }
}
