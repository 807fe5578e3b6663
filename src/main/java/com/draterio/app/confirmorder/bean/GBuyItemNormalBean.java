/*
 * Holds the g_buy ids, item id, image, price and g_buy_price, plus create and last-update times
 * kept as strings.
 */
package com.draterio.app.confirmorder.bean;

public class GBuyItemNormalBean {

    public String g_buy_id;
    public String g_buy_num_id;
    public String g_buy_norm_num_id;
    public int item_num_id;
    public String image_default_id;
    public double price;
    public double g_buy_price;
    public String create_dtme;
    public String last_updtme;
}
