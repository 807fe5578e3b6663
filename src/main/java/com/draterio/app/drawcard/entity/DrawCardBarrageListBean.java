/*
 * Paged wrapper for barrage entries: total, page size and number, page count and the list.
 */
package com.draterio.app.drawcard.entity;

import java.util.List;

public class DrawCardBarrageListBean {
    public int total;
    public int page_size;
    public int page_num;
    public String first_page;
    public String last_page;
    public int pages;
    public List<DrawCardBarrageItemBean> list;
}
