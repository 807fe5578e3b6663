/*
 * One page of gift-pack goods, with paging counters, first-page and last-page flags, and the goods
 * themselves.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class MallGiftGoodsListData {//礼包单个商品适用所有数据

    public int page_num;//当前页码
    public int page_size;//分页大小 (默认20，非必填)
    public int total;//总记录数
    public int pages;//总页数
    public boolean first_page;//是否首页
    public boolean last_page;//是否尾页
    public List<MallGoodsInfoBean> list;//商品列表

    /**
     * Prints every field. The list prints through each element's own toString, so a large page
     * gives a long string.
     */
    @Override
    public String toString() {
        return "MallGiftGoodsListData{" +
                "page_num=" + page_num +
                ", page_size=" + page_size +
                ", total=" + total +
                ", pages=" + pages +
                ", first_page=" + first_page +
                ", last_page=" + last_page +
                ", list=" + list +
                '}';
    }
}
