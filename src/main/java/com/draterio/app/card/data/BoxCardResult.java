/*
 * Paging wrapper around BoxCardDetail entries, with counts and totals kept as strings.
 */
package com.draterio.app.card.data;

import java.util.List;

public class BoxCardResult {
    public List<BoxCardDetail> list;
    public boolean firstPage;
    public boolean lastPage;
    public String pages;
    public String pageSize;
    public String pageNum;
    public String total;
}
