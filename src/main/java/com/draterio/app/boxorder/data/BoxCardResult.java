/*
 * One page of prop card records, with paging counters as strings and first-page and last-page
 * flags.
 */
package com.draterio.app.boxorder.data;

import java.util.List;

public class BoxCardResult {

    public String total;
    public String pages;
    public String pageSize;
    public String pageNum;
    public boolean firstPage;
    public boolean lastPage;
    public List<BoxCardDetail> list;
}
