/*
 * Goods list response: status fields, int is_show, end and search_count values, and a list of
 * CoGoodsEntity entries.
 */
package com.draterio.app.confirmorder.shopcart.entity;

import java.util.List;

public class RecommendGoodsData {

    public int code;
    public String message;
    public String full_message;
    public int is_show;
    public int end;
    public int search_count;
    public List<CoGoodsEntity> lists;
}
