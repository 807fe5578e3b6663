/*
 * One page of purchase-limit items with total, page number and page count.
 */
package com.draterio.app.goodsdetails.bean;

import java.util.List;

/**
 * 限制购买
 */
public class LimitGoodsListBean {

    /**
     * "total": 1,
     * "page_num": 1,
     * "pages": 1,
     */

    public int total;
    public int page_num;
    public int pages;
    public List<LimitGoodsItemBean> list;

}
