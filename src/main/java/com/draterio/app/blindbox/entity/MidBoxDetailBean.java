/*
 * Details for one box: product code, two images, sale and queue times, free tip count, and an int
 * status.
 */
package com.draterio.app.blindbox.entity;

public class MidBoxDetailBean {

    public String box_suit_product_code;
    public String min_box_img_url;
    public String min_box_detail_img_url;
    public String sale_time;
    public int free_tips_qty;
    public int pump_box_time;
    public String system_time;
    public String queue_time;
    public int status;
}
