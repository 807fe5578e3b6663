/*
 * String keys shared by the box order screens: page keys, the "param" key, a page size and two
 * integral direction markers.
 */
package com.draterio.app.boxorder.constant;

public interface BoxConstant {

    String KRY_BOX_PRODUCT_AVY = "BoxProductAvy";
    String KRY_BOX_RECORD_AVY = "BoxRecordAvy";
    String KRY_BOX_CFM_ORDER_AVY = "BoxCfmOrderAvy";
    String KRY_BOX_SINGLE_PRODUCT_AVY = "BoxSingleProductAvy";
    String KRY_BOX_CARD_COUPON_AVY = "BoxCardCouponAvy";
    String KRY_BOX_ORDER_AVY = "BoxOrderInfoAvy";
    String KRY_PARAM = "param";
    /**
     * Page size held as text, 20 items per page.
     */
    String KRY_PAGE_SIZE = "20";
    String KRY_MINE_COMPONENT = "boxOrderComponent";
    String KRY_UP = "integralUp";
    String KRY_DOWN = "integralDown";
}
