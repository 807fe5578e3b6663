/*
 * Defines fixed int codes for cart item states, delivery types and item kinds, plus string keys
 * for screens, order kinds and request parameters. Interface fields are implicitly public, static
 * and final, so they act as shared compile-time constants.
 */
package com.draterio.app.confirmorder.constant;

public interface CoConstant {
    /**
     * Cart states are 0 and 1, and 0 is the default, so an int field left at Java's zero default
     * already equals CART_STATE_DEFAULT.
     */
    int CART_STATE_DEFAULT = 0;
    int CART_STATE_DELETE = 1;
    String KRY_PARAM = "param";
    String KRY_PAY_RESULT= "payResult";
    String KRY_SHOPPING_CART= "shoppingCartActivity";
    String KRY_CONFIRM_ORDER= "confirmOrderActivity";
    String KRY_CONFIRM_BOTTOM_ORDER= "ConfirmOrderBottomFragment";
    String KRY_GOODS_ORDINARY = "ordinary";
    String KRY_GOODS_SHOP = "shop";
    String KRY_CARD_ORDER = "cardOrder";
    String KRY_COUPONS_RESULT = "CouponsActivity";
    String KRY_POINT_ORDER = "pointOrder";
    String KRY_ORDINARY_ORDER = "ordinaryOrder";
    String KRY_APP_COMPONENT = "confirmOrder";
    String KRY_SPELL_GROUP = "CfGroupOrderAvy";
    String KRY_INTEGRAL_CONFIRM_ORDER= "integralConfirmOrderActivity";
    String KRY_GOODS_INTEGRAL_ORDINARY = "integral_ordinary";

    ///参数
    String KEY_REQUEST_PARAM_NAME = "request_param_name";
    String KEY_REQUEST_COUPONS = "request_coupons_par";
    String KEY_REQUEST_POST_COUPONS = "request_post_coupons_par";
    String KEY_REQUEST_INTEGRAL = "request_integral_par";
    String KEY_REQUEST_PAY_TYPE = "request_pay_type";
    String KEY_REQUEST_REMARK = "request_remark_par";
    String KEY_REQUEST_STORE = "request_store_switch";
    String KEY_REQUEST_STORE_INFO = "request_store_info";
    String KEY_REQUEST_CARD_MONEY = "request_money_par";
    String KEY_REQUEST_CARD_SWITCH = "request_money_switch";
    String KEY_REQUEST_ADDRESS = "request_address_par";

    /**
     * Delivery type codes are distinct powers of two (1, 2, 4), so each uses its own bit and 3 is
     * not assigned.
     */
    int TYPE_ORDER_PARCEL_HOUR = 1;
    int TYPE_ORDER_PARCEL_EXPRESS = 2;
    int TYPE_ORDER_PARCEL_ZITI = 4;


    /*商品类型 0 普通商品 1.促销商品 2.赠品*/
    int TYPE_ITEM_COLLECTION = 0;
    int TYPE_ITEM_PROMOTION = 1;
    int TYPE_ITEM_GIFT = 2;
    /**
     * TYPE_ITEM_CUSTOM adds code 3 after the three kinds listed in the comment above, so item
     * codes run 0 to 3 without gaps.
     */
    int TYPE_ITEM_CUSTOM = 3;

}
