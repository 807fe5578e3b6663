/*
 * A page of promotion goods with paging counts; last_page tells callers when to stop loading.
 */
package com.draterio.app.goodsdetails.bean;

import com.draterio.app.goodsdetails.floor.goods.GoodsLoveEntity;

import java.util.List;

/**
 * 大促商品
 */
public class SalesGoodListEntity {

    public int pages;
    public List<GoodsLoveEntity> list;
    public boolean last_page;//是否为最后一页，true：是，false：否
    public int page_num;
    public int total; //总数

}
