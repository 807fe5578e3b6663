/*
 * Carries a list of HmGoodsInfo with a code, a message, the page number, an end value, a last page
 * flag, a search count and a sequence id.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HmGoodsResult {
    public int code;
    public List<HmGoodsInfo> lists;
    public int page_num;
    public int end;
    public boolean last_page;
    public String message;
    public int search_count;
    public String sequence_id;
}
