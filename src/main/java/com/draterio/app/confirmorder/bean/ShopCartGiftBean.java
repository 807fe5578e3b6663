/*
 * A gift attached to a cart item: ids as strings, quantity, title, image, spec name and a
 * ShopCartPriceBean price.
 */
package com.draterio.app.confirmorder.bean;

public class ShopCartGiftBean {
    public String item_num_id;
    public String style_num_id;
    public int quantity;
    public String title;
    public String image_url;
    public String spec_name;
    public ShopCartPriceBean price;
}
