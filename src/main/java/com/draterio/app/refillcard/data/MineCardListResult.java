/*
 * Holds one page of the member's cards: code, message, paging counts and MineCardListItemBean
 * records.
 */
package com.draterio.app.refillcard.data;

import java.util.List;

public class MineCardListResult {

    public  int       code;
    public  String    message;
    public  int       page_size;
    public  int       pages;
    public  int       record_count;
    public  List<MineCardListItemBean> records;
}
