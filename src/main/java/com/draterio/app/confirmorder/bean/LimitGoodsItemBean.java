/*
 * One purchase-limit entry keyed by item_num_id, with the newest activity code and three int
 * fields for restriction, activity membership and buying qualification.
 */
package com.draterio.app.confirmorder.bean;

/**
 * desc   : 商品限购
 */
public class LimitGoodsItemBean {

    public String item_num_id;
    public String newest_activity_code;
    public int restricted;
    public int belong_to_current_activity;
    public int have_buy_qualification;
}
