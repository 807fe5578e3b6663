package com.draterio.app.blindbox.entity;

import java.util.ArrayList;

/**
 * Paged result whose list holds plain strings.
 */
public class ShakeTipListResult {

    /**
     * total : 1
     * list : ["1"]
     * pages : 1
     * page_size : 10
     * page_num : 1
     * first_page : true
     * last_page : true
     */

    public int total;
    public int pages;
    public int page_size;
    public int page_num;
    public boolean first_page;
    public boolean last_page;
    public ArrayList<String> list;

}
