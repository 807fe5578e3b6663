/*
 * Describes one goods item: images, name, points, price, stock, tag and summary text.
 */
package com.draterio.app.koc.lottery.entity;

public class GoodsDetailDto {
    public String cover_url;
    public String detail_image_urls;
    public String item_name;
    public Double points;
    public Double price;
    public int stock_quantity;
    public String tag;
    public int available_quantity;
    public String summary;
}
