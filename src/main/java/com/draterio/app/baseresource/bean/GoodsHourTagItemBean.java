/*
 * One item's entry: its item_num_id, an int store count and a raidly flag.
 */
package com.draterio.app.baseresource.bean;

public class GoodsHourTagItemBean {

    public boolean raidly;
    public String item_num_id;
    public int store;

}
