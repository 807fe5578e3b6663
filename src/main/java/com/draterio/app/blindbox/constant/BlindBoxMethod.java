/*
 * Holds remote method name strings, grouped by feature: box lists and goods, prop cards, barrage,
 * ordering and payment, addresses, agreements, coupons and the queue. Interface fields are
 * implicitly static final, and a String literal constant is inlined at compile time, so any code
 * that reads one must be recompiled after a value changes.
 */
package com.draterio.app.blindbox.constant;

public interface BlindBoxMethod {
    String BIG_BOX_ID_LIST_METHOD = "cn.exdl.box.service.BoxSuitService.queryBoxSuitIds";
    String BOX_LIST_METHOD = "cn.exdl.box.service.BoxSuitService.queryBoxSuitsByApp";
    String BOX_GOODS_LIST_METHOD = "cn.exdl.box.service.BoxGroupProductService.queryBoxGroupProducts";
    /**
     * Prop card group: one call reads the summary and three others use a free cue card, a cue card
     * or a flip card.
     */
    String BOX_CARD_INFO_METHOD = "cn.exdl.box.service.UserPropService.getSummary";
    String BOX_DETAIL_BARRAGE_METHOD = "cn.exdl.box.service.BarrageService.list";
    String BOX_DETAIL_ORDER_METHOD = "com.ykcloud.soa.mall.ccart.api.service.CartMallSubmitService.submitBlindBoxOrder";
    String OPEN_BOX_CARD_SHAKE_METHOD = "cn.exdl.box.service.UserPropService.useFreeCueCard";
    String OPEN_BOX_CARD_TIP_METHOD = "cn.exdl.box.service.UserPropService.useCueCard";
    String OPEN_BOX_CARD_PERSPET_METHOD = "cn.exdl.box.service.UserPropService.useFlipCard";
    /**
     * Some names use a short dotted form instead of a class path; each value is one fixed string.
     */
    String ADDRESS_LIST_METHOD = "gb.member.new.adr.list.get";
    String KEY_AGREEMENT_INFO = "com.xdl.cn.service.DictService.selectDictList";
    String KEY_ADD_ORDER = "com.xdl.cn.appservice.AppUserContentOrderService.insertUserOrder";
    String KEY_SUBMIT_PREPAY = "xdl.app.pay.prepay";
    String KEY_SHAKE_TIP_LIST = "cn.exdl.box.service.UserPropService.listCueBoxGoods";
    String KEY_SMALL_BOX_METHOD = "cn.exdl.box.service.BoxSuitProductService.queryMinBoxSuit";
    String KEY_ORDER_CENTER_METHOD = "cn.exdl.order.service.CancelOrderRelationService.getUsrOrderDetail";
    String KEY_ORDER_CANCEL_METHOD = "cn.exdl.order.service.GoodsReturnService.cancelUnpayAppOrder";
    String KEY_NOW_BUY = "com.ykcloud.soa.mall.ccart.api.service.CartMallSubmitService.buyBlindBoxOrderNow";
    String KEY_DISCOUNT_AMOUNT = "gb.mall.order.order.amount.settle";
    String KEY_SELECT_COUPON = "gb.mall.coupon.select";

    /**
     * Queue group: join, cancel, poll one queue, and list every queue entry of the user.
     */
    String KEY_GO_LINE_UP = "cn.exdl.box.service.BoxUserQueueService.joinBoxQueue";//加入排队
    String KEY_CANCEL_LINE_UP = "cn.exdl.box.service.BoxUserQueueService.cancelBoxQueue";//取消排队
    String KEY_POLLING_LINE_UP = "cn.exdl.box.service.BoxUserQueueService.queryBoxQueue";//轮询
    String KEY_LINE_UP_METHOD = "cn.exdl.box.service.BoxUserQueueService.queryBoxQueueByUser";//用户所有排队信息
}
