/*
 * Holds the mine module's shared string constants: keys and tags, order-status identifiers, an
 * image processing suffix and a page size.
 */
package com.draterio.app.mine.constant;

/**
 * 常量
 */
public interface MineConstant {

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * that callers inline; a changed value needs callers rebuilt.
     */
    String KRY_PARAM = "param";
    String KRY_MEMBER_CODE = "goMemberCode";
    String KRY_MINE_FRAGMENT = "getMineFragment";

    /**
     * Starts with '?', so it fits only at the end of a URL with no query yet; the x-oss-process
     * parameter asks OSS image processing for WebP.
     */
    String KEY_PIC_SUFFIX = "?x-oss-process=image/format,webp";

    /**
     * Held as text, not a number; code needing an int must parse it.
     */
    String KRY_PAGE_SIZE = "20";

    String KEY_MY_LIKE_TAG = "myLike";
    String KEY_FAN_TAG = "fan";
    String KEY_ATTENTION_TAG = "attention";
    String KEY_MESSAGE_TAG = "message";
    String KEY_SHOP_TAG = "shop";
    String KEY_BUSINESS_TAG = "business";

    String KEY_COUPON_TAG = "coupon";
    String KEY_PRIZE_LIB_TAG = "prizeLib";
    String KEY_TASK_INTEGRAL_TAG = "TaskIntegral";
    String KEY_BALANCE_TAG = "Balance";
    String KEY_INTEGRAL_TAG = "integralShop";

    String KEY_ADDRESS_TAG = "address";
    String KEY_COLLECT_TAG = "collect";
    String KEY_STORE_TAG = "store";
    String KEY_SERVICE_TAG = "service";
    String KEY_CANEL_TAG = "canel";

    String KEY_ZITI_TAG = "ziti";
    String KEY_EMPLOYEE = "employee";
    String KEY_EARN_INTEGRAL_TAG = "earnIntegral";

    String KEY_USER_HEAD_TAG = "UserHead";

    /**
     * Six order-status identifiers, each with a distinct value.
     */
    String ORDER_STATUS_ALL = "order_all";
    String ORDER_STATUS_PAYMENT = "order_payment";
    String ORDER_STATUS_SHIP = "order_ship";
    String ORDER_STATUS_RECEIPT = "order_receipt";
    String ORDER_STATUS_APPRAISE = "order_appraise";
    String ORDER_STATUS_AFTERCARE = "order_aftercare";

    //个人中心观悟号头像
    String KRY_MINE_COMPONENT = "mineComponent";
    String KRY_PERSONAL_FRAGMENT = "getPersonalInfo";
    //去编辑个人信息
    String KRY_EDIT_PERSONAL_INFO = "editPersonalInfo";
    //个人信息成功返回
    String KRY_PERSONAL_RESULT = "getPersonalResult";


}
