/*
 * Promotion header: begin and end day numbers plus a description text.
 */
package com.draterio.app.goodsdetails.bean;

/**
 * 大促头
 */
public class SalesGoodTitleEntity {

    public long end_day; //29
    public String description; //"2019-07-01 ～ 2019-07-29",
    public long begin_day; //1
}
