/*
 * One g_buy item entry: ids, image, times kept as strings, and both price and g_buy_price.
 */
package com.draterio.app.blindbox.entity;

public class GBuyItemNormalBean {
    public String g_buy_num_id;
    public String g_buy_norm_num_id;
    public String g_buy_id;
    public int item_num_id;
    public String last_updtme;
    public String image_default_id;
    public String create_dtme;
    public double price;
    public double g_buy_price;
}
