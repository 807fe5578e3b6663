/*
 * Holds one page of IpGoodsListItemEntity items with paging counts and first/last flags.
 */
package com.draterio.app.recommend.entity;

import java.util.ArrayList;

public class IpGoodsListResultEntity {
    public boolean first_page;
    public boolean last_page;
    public ArrayList<IpGoodsListItemEntity> list;
    public int page_num;
    public int page_size;
    public int pages;
    public int total;
}
