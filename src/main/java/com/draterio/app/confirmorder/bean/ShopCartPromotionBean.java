/*
 * One shop promotion as three strings: its id, a tag and a summary line.
 */
package com.draterio.app.confirmorder.bean;

public class ShopCartPromotionBean {
    public String summary;
    public String promotion_id;
    public String tag;
}
