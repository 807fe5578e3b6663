/*
 * Holds shared card request values: page size, parameter name and a method name.
 */
package com.draterio.app.card;

public interface CardConstant {

    String KRY_PAGE_SIZE="20";
    //获取卡券列表请求参数名称
    String KRY_PARAM="param";
    //获取商城预加载优惠券列表
    String BOX_USER_AVAILABLE_LIST = "gb.scrm.couponruleCard.getUserAvailableList";



}
