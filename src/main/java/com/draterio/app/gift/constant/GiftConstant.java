/*
 * Shared keys for the gift component: the CC component and action names, a param key and an image
 * URL suffix.
 */
package com.draterio.app.gift.constant;

public interface GiftConstant
{
    String KRY_GIFT_COMPONENT = "giftComponent";
    String KRY_GIFT_ACTIVITY = "giftHomeActivity";
    String KRY_PARAM = "param";
    String IMGS_URL_SUFFIX = "?x-oss-process=image/quality,Q_60/resize,w_750/format,webp";

}
