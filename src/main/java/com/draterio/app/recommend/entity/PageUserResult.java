/*
 * Holds one page of VoteUserSource entries with page number, size, page count and total.
 */
package com.draterio.app.recommend.entity;

import java.util.List;

public class PageUserResult {
    public List<VoteUserSource> list;
    public int page_num;
    public int page_size;
    public int pages;
    public int total;
}
