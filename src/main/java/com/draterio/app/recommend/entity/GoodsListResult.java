/*
 * Holds a goods list with a response code and messages, plus end, is_show and search_count as
 * ints.
 */
package com.draterio.app.recommend.entity;

import java.util.ArrayList;

public class GoodsListResult {
    public int code;
    public int end;
    public String full_message;
    public int is_show;
    public ArrayList<GoodsStyle> lists;
    public String message;
    public int search_count;
}
