/*
 * Paged list of remaining quantities per item id, with the paging numbers kept as text; toString
 * prints every field for logging.
 */
package com.draterio.app.integral.bean;

import java.util.List;

public class IgCountsData {

    /**
     * total : 10
     * pages : 2
     * pageSize : 8
     * pageNum : 1
     * list : [{"remainingQuantity":"8","propId":"4"},{"remainingQuantity":"7","propId":"5"},{"remainingQuantity":"10","propId":"3"},{"remainingQuantity":"10","propId":"1"},{"remainingQuantity":"10","propId":"2"},{"remainingQuantity":"10","propId":"6"}]
     * code : 1
     * message : success
     */
    public String total;
    /**
     * The paging values are strings, so callers must parse them before doing arithmetic. In the
     * sample, total "10" with pageSize "8" gives "2" pages, because 10 divided by 8 rounds up to
     * 2.
     */
    public String pages;
    public String pageSize;
    public String pageNum;
    public List<IgRemainingInfo> list;

    @Override
    public String toString() {
        // The printed label is BoxCountsData, not this class's name, so searches through logs must
        // use that label.
        return "BoxCountsData{" +
                "total='" + total + '\'' +
                ", pages='" + pages + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", pageNum='" + pageNum + '\'' +
                ", list=" + list +
                '}';
    }

}
