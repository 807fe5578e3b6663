/*
 * One page of group-buy records with a total, paging numbers and a list.
 */
package com.draterio.app.giftcard.entity;

import java.util.List;

public class SpellRecordResult {
    public int total;
    public int page_size;
    public int page_num;
    public int pages;
    public List<SpellRecordItemBean> list;

}
