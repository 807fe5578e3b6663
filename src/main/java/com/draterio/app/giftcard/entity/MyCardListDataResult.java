/*
 * One page of the user's cards: paging counters plus a records list of MyCardItemData entries.
 */
package com.draterio.app.giftcard.entity;

import java.util.List;

public class MyCardListDataResult {
    public int total;
    public int page_size;
    public int current;
    public int page_num;
    public int pages;
    public boolean hit_count;
    public List<MyCardItemData> records;
}
