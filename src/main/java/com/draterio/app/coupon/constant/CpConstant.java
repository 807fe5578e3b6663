/*
 * Shared string constants for the coupon module, implicitly public static final because they sit
 * in an interface. They hold API method names used as request keys and the status values "1", "9"
 * and "8" for unused, used and expired coupons. The rest are keys for the coupon entry component,
 * the list, bundle arguments and three fragment-related names.
 */
package com.draterio.app.coupon.constant;

public interface CpConstant {
    /**
     * 会员卡券列表接口
     */
    String KEY_USER_AVAILABLE_LIST = "gb.scrm.couponruleCard.getUserAvailableList";

    /**
     * 领取优惠券
     */
    String KEY_SYNCH_COUPON = "xdl.raffle.web.appVoucher.receive";

    /**
     * 获取优惠预占单号
     */
    String KEY_RESERVED_ID = "ykcloud.promotion.pmtpcyhdr.for.maintance.query";

    /**
     * 查询会员失效卡券
     */
    String KEY_USER_EXPIRED_LIST = "ykcloud.scrm.card.invalid.card.by.usr.num.id.get";

    /**
     * 激活优惠券
     */
    String KEY_COUPON_ACTIVATION = "com.soa.scrm.api.card.service.MediaVouchersService.activateCoupon";

    /**
     * 查询卡券
     */
    String KEY_COUPON_RULE_LIST = "com.card.search.card.ticket.for.app";

    /**
     * 转赠卡券
     */
    String KEY_COUPON_SEND = "com.soa.scrm.api.card.service.CouponruleCardService.donationCoupon";

    /**
     * 获取优惠券适用类型
     */
    String KEY_COUPON_INFO = "gb.scrm.mediacouponruleservice.cardmeidacouponruleget";

    /**
     * 未使用卡券
     */
    String KEY_COUPON_UNUSED = "1";

    /**
     * 已使用卡券
     */
    String KEY_COUPON_USED = "9";

    /**
     * 过期卡券
     */
    String KEY_COUPON_EXPIRED   = "8";

    /**
     * 优惠券 入口自定义key
     */
    String KEY_COUPON_COMPONENT = "couponComponent";

    /**
     * 优惠券列表自定义key
     */
    String KEY_COUPON_LIST      = "couponList";

    /**
     * CpExpiredFgt.newInstance writes its param under KRY_PARAM and its type under KRY_TYPE;
     * onCreate reads back only KRY_PARAM.
     */
    String  KRY_PARAM           = "param";
    String  KEY_VOUCHERS        = "vouchers";

    String  KRY_TYPE            = "type";
    String  KEY_UNUSED_FGT      = "unUsedFgt";
    String  KEY_USED_FGT        = "UsedFgt";
    String  KEY_EXPIRED_FGT     = "expiredFgt";


}
