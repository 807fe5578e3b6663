/*
 * Holds the method-name strings that lottery screens pass to NetworkHelperUtil.queryKLCWApi to
 * choose a backend call. LotteryGoodDetailFragment does this with LOTTERY_GOODS_DETAIL and
 * LotterySelectBoxFragment with LOTTERY_SELECT_BOX_LIST. The names cover event lists and details,
 * queues, box switching and listing, the user's items and delivery, address and real-name binding,
 * and cart settlement and payment.
 */
package com.draterio.app.koc.lottery.constant;

/**
 * Fields of an interface are implicitly public static final, so each name is a compile-time
 * constant that callers read without an instance. Changing a string changes which backend method
 * every caller reaches.
 */
public interface LotteryMethod {

    /*一番赏列表*/
    String LOTTERY_HOME_LIST_METHOD=  "xdl.app.ichiban.event.list";
    /*一番赏首页分类*/
    String LOTTERY_CATEGORY_METHOD=  "xdl.app.ichiban.cat.list";
    /*一番赏首页详情*/
    String LOTTERY_DETAIL_METHOD =  "xdl.app.ichiban.event.detail";
    /*分享记录*/
    String LOTTERY_APP_SHARE =  "xdl.app.ichiban.share.add";
    /*一番赏规则*/
    String LOTTERY_DRAW_RULES =  "xdl.app.ichiban.event.rules";
    /*队列列表*/
    String LOTTERY_DETAIL_QUEUE_LIST =  "xdl.app.ichiban.queue.summary";
    /*加入队列*/
    String LOTTERY_QUEUE_JOIN =  "xdl.app.ichiban.queue.join";
    /*队列退出*/
    String LOTTERY_QUEUE_QUIT =  "xdl.app.ichiban.queue.quit";
    /*我的订单记录*/
    String LOTTERY_MY_ORDER_RECORD =  "xdl.app.ichiban.my.items";
    /*切换上一组*/
    String LOTTERY_SWITCH_PRE =  "xdl.app.ichiban.box.switch.prev";
    /*切换下一组*/
    String LOTTERY_SWITCH_NEXT =  "xdl.app.ichiban.box.switch.next";
    /*检查是否排队*/
    String LOTTERY_GET_QUEUE =  "xdl.app.ichiban.my.status.queue";
    /*检查待中签的一番赏奖品数*/
    String LOTTERY_GET_LIMIT_INFO =  "xdl.app.ichiban.my.status.limit";
    /*下单成功的一番赏记录*/
    String LOTTERY_ORDER_SUCCESS_RECORD =  "xdl.app.ichiban.my.order.items";
    /*确认中签*/
    String LOTTERY_QUEUE_CONFIRM =  "xdl.app.ichiban.queue.confirm";
    /*一番赏奖品详情*/
    String LOTTERY_GOODS_DETAIL =  "xdl.app.ichiban.item.detail";
    /*一番赏箱子价格*/
    String LOTTERY_BOX_RECORD =  "xdl.app.ichiban.box.prices";
    /*查找盒子列表*/
    String LOTTERY_SELECT_BOX_LIST =  "xdl.app.ichiban.box.list";
    /*奖品通知发货前的列表*/
    String LOTTERY_TODELIVERY_LIST =  "xdl.app.ichiban.my.items.paid";
    /*奖品通知发货前的列表详情*/
    String LOTTERY_TODELIVERY_DETAIL =  "xdl.app.ichiban.my.item.detail";
    /*查找一番赏物流信息*/
    String LOTTERY_EXPRESS_LIST =  "xdl.app.ichiban.my.express.list";
    /*接口地址: xdl.app.member.adr.add*/
    String LOTTERY_SET_ADR = "xdl.app.member.adr.add";    /*发送绑定的验证码 xdl.app.ds.auth.sms*/
    /**
     * The comment that ends the line above describes this constant, and the one that ends this
     * line describes the next constant; the following line works the same way.
     */
    String LOTTERY_REAL_NAME_SMS =  "xdl.app.ds.auth.sms";  /*进行实名绑定 xdl.app.ds.auth.real*/
    String LOTTERY_REAL_NAME =  "xdl.app.ds.auth.real";    /*查找分类标签接口  xdl.app.ichiban.box.tags*/
    String LOTTERY_SELECT_BOX_TAGS =  "xdl.app.ichiban.box.tags";

    /*settleOrderMerge 合并结算订单*/
    String LOTTERY_SETTLE_MERGE = "xdl.app.cart.settleOrderMerge";

    /*order/merge/submit 提交订单*/
    String LOTTERY_SETTLE_SUBMIT = "xdl.order.merge.submit";

    /*settleAmount*/
    /*全成套接口 xdl.app.cart.settle.amount*/
    String LOTTERY_SETTLE_AMOUNT = "xdl.app.cart.settle.amount";

    /* xdl.app.pay.checkStatus*/
    String KEY_CHECK_PAY_STATE="xdl.app.pay.checkStatus";

    /**
     * Prepay method name. With KEY_CHECK_PAY_STATE it forms the pair of payment calls, which use a
     * KEY_ prefix rather than LOTTERY_.
     */
    String KEY_SUBMIT_PREPAY="xdl.app.pay.prepay";
}
