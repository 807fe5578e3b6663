/*
 * Holds one page of CommentItemBean entries with paging counts and first/last flags.
 */
package com.draterio.app.recommend.entity;

import java.util.ArrayList;

public class CommentListResult {
    public boolean first_page;
    public boolean last_page;
    public ArrayList<CommentItemBean> list;
    public int page_num;
    public int page_size;
    public int pages;
    public int total;
}
