/*
 * One page of purchase-limit items, with the total count, page count and page number.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class LimitGoodsListBean {

    public int total;
    public int pages;
    public int page_num;
    public List<LimitGoodsItemBean> list;
}
