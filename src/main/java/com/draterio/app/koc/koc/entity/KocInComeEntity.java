/*
 * One page of KocInComeListEntity records with its paging fields: page size and number, page
 * count, record count and an availability flag.
 */
package com.draterio.app.koc.koc.entity;

import java.util.List;

public class KocInComeEntity {
    public String url;
    public int page_size;
    public int page_num;
    public int pages;
    public int record_count;
    public boolean paging_available;
    public List<KocInComeListEntity> records;
}
