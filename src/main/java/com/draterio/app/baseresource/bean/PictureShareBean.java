/*
 * Holds a product's ids, title, prices, point and money costs as strings, plus a double
 * player-card price and a boolean rights flag.
 */
package com.draterio.app.baseresource.bean;

public class PictureShareBean {
    public String goodsId;
    public String mtkPrice;
    public String price;
    public String title;
    public String url;
    public String tagName;
    public String itemNumId;
    public String deliveryType;
    public String cost_point;
    public String cost_money;
    public String is_limit;
    public double player_card_exclusive_price;//玩家专享价
    public boolean whether_player_card_rights_and_interests;

}
