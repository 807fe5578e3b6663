package com.draterio.app.mine.bean.circle;

import java.util.List;

/**
 * Paging counts are ints here, unlike the string paging of the box beans.
 */
public class MineCircleData {
    //(integer, optional): 总数 ,
    public int total;
    //(integer, optional): 总页数 ,
    public int pages;
    //(boolean, optional): 是否为末页 ,
    public boolean last_page;
    //(integer, optional): 每页数量 ,
    public int page_size;
    //(integer, optional): 页码 ,
    public int page_num;
    public List<MineCircleItem>list;

}
