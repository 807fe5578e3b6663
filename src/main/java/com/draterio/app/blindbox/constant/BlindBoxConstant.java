package com.draterio.app.blindbox.constant;

/**
 * Shared constants for the blind box screens: grid type codes 1 to 5, key strings, three tip state
 * codes, and payment type names keyed by "type".
 */
public interface BlindBoxConstant {
    int BLIND_BOX_TYPE_2_3 = 1;//2*3 6格
    int BLIND_BOX_TYPE_2_4 = 2;//2*4 8格
    int BLIND_BOX_TYPE_3_3 = 3;//3*3 9格
    int BLIND_BOX_TYPE_3_4 = 4;//3*4 12格
    int BLIND_BOX_TYPE_4_6 = 5;//4*6 24格

    String KEY_BLIND_BOX_COMPONENT = "blindBoxComponent";
    String KEY_GET_BLIND_BOX_FRAGMENT = "getBlindBoxFragment";

    String KEY_BLIND_BOX_DETAIL = "blindBoxDetail";

    /**
     * The values 0, 1 and 2 line up with the three show_tag cases in OpenBoxListAdapter.
     */
    int TYPE_NO_TIP = 0;
    int TYPE_TIP_NO_SURE = 1;
    int TYPE_TIP_SURE = 2;

    String TP_ALI_TYPE ="AliPay";
    String TP_WX_TYPE ="WxPay";
    String TP_BALANCE_TYPE ="BalancePay";

    String TP_KEY_TYPE ="type";

}
