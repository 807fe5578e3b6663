/*
 * Holds one page of HmCrlContentInfo entries, with total, page count, page size and page number as
 * ints plus first and last page flags.
 */
package com.draterio.app.home.bean;

import java.util.ArrayList;

public class HmCrlContentRst {
    public int total;
    public int pages;
    public boolean first_page;
    public int page_size;
    public int page_num;
    public boolean last_page;
    public ArrayList<HmCrlContentInfo> list;
}
