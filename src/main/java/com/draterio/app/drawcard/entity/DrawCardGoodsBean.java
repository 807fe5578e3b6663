/*
 * Paged wrapper for goods entries, with the same paging fields as the barrage list wrapper.
 */
package com.draterio.app.drawcard.entity;

import java.util.List;

public class DrawCardGoodsBean {
    public int total;
    public int page_size;
    public int page_num;
    public String first_page;
    public String last_page;
    public int pages;
    public List<DrawCardGoodsItemBean> list;
}
