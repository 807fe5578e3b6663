/*
 * Names one ranking, with its id and its sort position.
 */
package com.draterio.app.onlinemall.bean;

public class GoodRankNameBean {
    //排名名称
    public String ranking_name;
    //id
    public int ranking_id;
    //排名
    public int ranking_sort;
}
