/*
 * Holds ReSummaryListBean items with a last-page flag, a page count and a total.
 */
package com.draterio.app.recommend.entity;

import java.util.List;

public class ReSummaryListEntity {
    public boolean last_page;
    public List<ReSummaryListBean> list;
    public int pages;
    public int total;
}
