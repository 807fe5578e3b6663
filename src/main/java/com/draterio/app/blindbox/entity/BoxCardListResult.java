/*
 * A page of BoxCardListItemEntity prop counts, with the same paging fields as the other list
 * results.
 */
package com.draterio.app.blindbox.entity;

import java.util.ArrayList;

public class BoxCardListResult {
    public int total;
    public int pages;
    public int page_size;
    public int page_num;
    public boolean first_page;
    public boolean last_page;
    public ArrayList<BoxCardListItemEntity> list;
}
