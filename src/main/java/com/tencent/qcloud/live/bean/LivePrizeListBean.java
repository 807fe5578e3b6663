/*
 * Paged raffle list: page count, a paging flag and LiveRaffleDto records.
 */
package com.tencent.qcloud.live.bean;

import java.util.List;

public class LivePrizeListBean {

    public int pages;
    public boolean paging_available;
    public List<LiveRaffleDto> records;
}
