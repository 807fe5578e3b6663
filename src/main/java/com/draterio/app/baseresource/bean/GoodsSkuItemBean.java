/*
 * One product specification with its image, description, price and stock.
 */
package com.draterio.app.baseresource.bean;

/**
 * @function: 商品规格数据类型
 */
public class GoodsSkuItemBean {

    public String spec_img_url;
    public String spec_desc;
    public String item_name;
    public double price;
    public String approve_status;
    public String style_num_id;
    public String spec_name;
    public int stock;
    public String item_num_id;
    /**
     * Starts false when Gson builds the object and the JSON has no such key.
     */
    public boolean isSelect = false;

}
