/*
 * Purchase-limit flags for one item number; each flag uses 1 for yes and 2 for no.
 */
package com.draterio.app.onlinemall.bean;

public class LimitGoodsItemBean {

    //货号
    public String item_num_id;
    //1限购，2不限购
    public int restricted;
    //1拥有限购资格，2无限限购资格
    public int have_buy_qualification;
    //1属于限购商品，2不属于限购商品
    public int belong_to_current_activity;
}
