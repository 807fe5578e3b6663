/*
 * Paged wrapper for purchase-limit entries: total count, current page number, page count and the
 * LimitGoodsItemBean list for that page.
 */
package com.draterio.app.confirmorder.bean;

import java.util.List;

/**
 * desc   : 商品限购
 */
public class LimitGoodsListBean {

    public int total;
    public int page_num;
    public int pages;
    public List<LimitGoodsItemBean> list;
}
