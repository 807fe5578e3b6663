/*
 * Holds shared string keys and int codes for screen actions, intent extras and a payment result
 * type, kept as interface constants so separate screens agree on identical spellings.
 */
package com.draterio.app.storeinfo.constant;

public interface StoreInfoConstant {

    int RESULT_TYPE_SELF = 1;
    int RESULT_TYPE_SEND = 2;
    String PAY_RESULT_TYPE = "result_type";

    /**
     * @desc: desc:支付成功协议接口对象字段 跳转门店详情切换
     */
    String KRY_STORE_INFO_COMPONENT = "storeInfoComponent";
    /**
     * @desc: desc:跳转详情页 列表SelectStoreBean格式字段
     */
    String INTENT_EXTRA_SELECT_STORE = "selectStore";
    //选择门店
    String ACTION_STORE_SELECT_ACTIVITY = "storeSelectActivity";
    //购卡记录
    String ACTION_CARD_MEMBER_CENTER = "cardMemberCenterActivity";
    //购卡成功 类广告详情
    String ACTION_EQUITY_CARD_ACTIVITY = "jiujiuEquityCardActivity";
    //plus开通
    String ACTION_CARD_POP_OPEN = "cardOpenPoop";
    //plus激活码
    String ACTION_PLUS_CARD_CENTER = "plusCardExchangeAvy";
    //门店
    String ACTION_STORE_INFO_ACTIVITY = "storeInfoActivity";
    String ACTION_GOODS_STORE_INFO_ACTIVITY = "goodStoreInfoActivity";


    /**
     * Key string for the activation code extra; any sender and receiver must use this constant
     * rather than retyping the literal.
     */
    String INTENT_EXTRA_ACTIVATION_CODE = "code";
    /**
     * 会员卡激活码 可用券
     */
    String INTENT_EXTRA_COUPON_COUNT = "couponCount";
}
