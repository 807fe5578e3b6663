/*
 * Holds one promotion goods entry: title, style id, default item id, image id, a stock flag, and
 * price with market price.
 */
package com.draterio.app.home.bean;

public class HmGoodInfo  {

    public double mkt_price;
    public double price;
    public String style_num_id;
    public boolean current_shop_in_stock;
    public String default_item_num_id;
    public String image_default_id;
    public String title;
    public String style_store;
}
