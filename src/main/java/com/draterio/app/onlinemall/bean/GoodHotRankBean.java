package com.draterio.app.onlinemall.bean;

/**
 * One ranked goods entry; hidden uses 1 for hidden and 2 for shown, not a boolean.
 */
public class GoodHotRankBean {
    //spu码
    public String style_num_id;
    //货号
    public String item_num_id;
    //排序
    public int ranking_sort;
    //标题
    public String title;
    //图片
    public String list_image;
    //系列
    public String series;
    //排名id
    public int ranking;
    //浏览量
    public int view_order_cnt;
    //分类名称
    public String ranking_name;
    //1隐藏，2显示
    public int hidden;
}
