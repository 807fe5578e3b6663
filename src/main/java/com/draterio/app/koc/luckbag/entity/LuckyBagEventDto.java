/*
 * Carries one lucky-bag event as public fields with no logic: price, coupon items, bonus points,
 * images, share text, rules, and purchase limits and flags.
 */
package com.draterio.app.koc.luckbag.entity;

import java.util.List;

public class LuckyBagEventDto {

    /**
     * Event id; the share popup sends it in the share report and as the code query parameter of
     * the shared path.
     */
    public String event_id;

    /**活动名**/
    public String event_name;

    /**价格**/
    public double price;

    /**优惠券列表**/
    public List<LuckyBagEventItemsDto> items;

    /**赠送福利币**/
    public int  points;

    /**封面图**/
    public String cover_urls;

    /**详情图**/
    public String detail_image_urls;

    /**分享文案**/
    public String share_content;

    /**分享图**/
    public String share_image_url;

    /**规则说明**/
    public String event_rules;

    /**提示**/
    public String event_tip;

    /**购买数量限制**/
    public int  buy_max_quantity;

    /**活动是否售罄**/
    public boolean  sold_out;

    /**活动是否可购买**/
    public boolean  buy_available = false;

    /**积分购买不可用提示**/
    public String  buy_unavailable_label;

    /**不可购买提示**/
    public String  buy_tip;

    /**福利币的有效期**/
    public String  valid_time;

    /**福利币的过期时间**/
    public String  expire_time;
}
