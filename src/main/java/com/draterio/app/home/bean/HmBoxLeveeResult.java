/*
 * Holds one page of HmBoxLeveeInfo items, with paging numbers kept as strings and first and last
 * page flags as booleans.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HmBoxLeveeResult {
    public String total;
    public String pages;
    public boolean last_page;
    public String pageSize;
    public String pageNum;
    public boolean first_page;
    public List<HmBoxLeveeInfo> list;

    @Override
    public String toString() {
        // Leaves out last_page; list prints through HmBoxLeveeInfo.toString, so each item shows
        // only its price and name.
        return "BoxOrderResult{" +
                "total='" + total + '\'' +
                ", pages='" + pages + '\'' +
                ", firstPage=" + first_page +
                ", pageSize='" + pageSize + '\'' +
                ", pageNum='" + pageNum + '\'' +
                ", list=" + list +
                '}';
    }
}
