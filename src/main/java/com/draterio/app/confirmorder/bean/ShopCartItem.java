/*
 * One cart line with ids, quantity, title and image, a checked flag, several boolean availability
 * states, a draw status, promotion tag and summary, spec name, price and attached gifts.
 */
package com.draterio.app.confirmorder.bean;

import java.util.List;

public class ShopCartItem {
    public String cart_id;
    public String item_num_id;
    public String style_num_id;
    public int quantity;
    public String title;
    public String image_url;
    public boolean checked;
    public boolean show_separator;
    public boolean missing;
    public boolean stock_out;
    public boolean off_the_shelf;
    public int draw_status;
    public String promotion_tag;
    public String promotion_summary;
    public String spec_name;
    public ShopCartPriceBean price;
    public List<ShopCartGiftBean> gifts;
    /**
     * Kept as a String, unlike the boolean flags above.
     */
    public String shop_service_available;
}
