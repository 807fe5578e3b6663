/*
 * One page of goods: page number and size, total record count, page count, a paging flag and the
 * records.
 */
package com.tencent.qcloud.live.bean;

import java.util.List;

public class LiveGoodListEntity {
    public int page_num;
    public int page_size;
    public int record_count;
    public int pages;
    public boolean paging_available;
    public List<LiveGoodListBean> records;
}
