/*
 * A page of event cards with a page count and a more-pages flag.
 */
package com.draterio.app.koc.lottery.entity;

import java.util.List;

public class LotteryHomeListBean {
    public boolean paging_available;
    public int pages;
    public List<LotteryGoodsDto> records;
}
