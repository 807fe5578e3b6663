/*
 * Collects the method-name strings that the refill card screens pass to the network layer, one for
 * each remote operation, such as checking pay status, activating or claiming a card, confirming a
 * purchase and listing cards or records. Interface fields are implicitly public static final, so
 * callers read them as constants, as CardActivatePopup does with CARD_ACTIVATE_CARD_METHOD.
 */
package com.draterio.app.refillcard.constant;

public interface BuyCardMethod {

    String KEY_CHECK_PAY_STATE                  = "xdl.app.pay.checkStatus";//订单支付状态查询

    String CARD_ACTIVATE_CARD_METHOD            = "xdl.app.activity.giftCard.selfUse";//自助使用

    String CARD_CARD_RECORD_DETAIL_METHOD       = "xdl.app.activity.giftCard.payLog.detail";// 交易记录详情

    String CARD_CARD_RECORD_METHOD              = "xdl.app.activity.giftCard.payLog.list";//前端交易记录

    String CARD_CARD_SEND_LIST_METHOD           = "xdl.app.activity.giftCard.giveList";//赠送记录列表

    String CARD_GET_CARD_METHOD                 = "xdl.app.activity.giftCard.giftUse";//领取卡片

    String CARD_GO_BUY_METHOD                   = "xdl.app.activity.giftCard.confirm";//去购买确认

    String CARD_HOME_CARD_DETAIL_METHOD         = "xdl.app.activity.giftCard.homeDetail";//活动详情

    String CARD_HOME_LIST_METHOD                = "xdl.app.activity.giftCard.homeList";//首页数据

    String CARD_SEND_CARD_METHOD                = "xdl.app.activi.giftCard.giveLog.add";//赠送记录分享

    String MINE_CARD_LIST_METHOD                = "xdl.app.activity.giftCard.myCards";//我的卡片
}
