/*
 * String keys: two page names and a type parameter key.
 */
package com.draterio.app.giftcard.constant;

public interface GiftCardConstant {

    /*key*/
    String KEY_GIFT_CARD_RECORD_PAGE = "giftCardRecord";
    String TP_KEY_TYPE = "type";
    String KEY_REFILL_CARD_PAGE = "RefillCard";
}
