/*
 * One cart line: item id, quantity, shop, price object, title and spec text.
 */
package com.draterio.app.blindbox.entity;

public class CoCartBean {
    public String image_default_id;
    public long item_num_id;
    public int quantity;
    public int shop_id;
    public CoPriceBean price;
    public String title;
    public String spec_info;
}
