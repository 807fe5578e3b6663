/*
 * Paged online-user list: page number, page count, a paging flag and records.
 */
package com.tencent.qcloud.live.bean;

import java.util.List;

public class OnlineUserListBean {

    public int page_num;
    public int pages;
    public boolean paging_available;
    public List<OnlineUserListItem> records;
}
