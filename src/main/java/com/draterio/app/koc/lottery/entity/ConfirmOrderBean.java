/*
 * Describes one settlement: a shop's cart items, their totals, stored-card balance, delivery
 * address, status and delivery settings.
 */
package com.draterio.app.koc.lottery.entity;

import com.draterio.app.baseresource.bean.AddressInfoNewBean;

public class ConfirmOrderBean {
    public CoShopCartBean shop_cart_item;
    public CoTotalBean total;
    public double stored_card_money;
    public AddressInfoNewBean adr;
    public int code;
    public String message;

    //邮件发送信息
    public String hour_shop_id;//空字符串或者1,3,5
    public int ichiban_auto_delivery_days;//运送、自动发货天数
    public double ichiban_custom_express_amount;//满邮件发送考拉币
    public boolean ichiban_custom_express_enabled;//是否满邮件发送免运费
    /**
     * This quantity threshold is a String, so parse it before comparing it with item counts.
     */
    public String ichiban_custom_express_free_item_quantity;//满免运费邮件发送数量
}
