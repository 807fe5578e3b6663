/*
 * Fully qualified remote service method names, one constant per gift-card call: activity info,
 * saving gift info, group records, card list, card recharge and coupon details.
 */
package com.draterio.app.giftcard.constant;

public interface GiftCardMethod {

    //赠送礼品卡活动信息
    String GIFT_CARD_INFO_METHOD = "cn.exdl.activity.service.AppJoinInGroupService.queryBeforeGift";

    //保存赠送信息
    String SAVE_SEND_INFO_METHOD = "cn.exdl.activity.service.AppJoinInGroupService.saveBeforeGifting";

    //拼团记录
    String SPELL_RECORD_METHOD = "cn.exdl.activity.service.XdlPartitionJoinCouponService.fetchActivityGroupInfoList";

    //我的礼品卡
    String MINE_CARD_METHOD = "cn.exdl.activity.service.AppJoinInGroupService.cardList";

    //我的礼品卡充值
    String MINE_TOP_UP_METHOD = "cn.exdl.activity.service.AppJoinInGroupService.rechargeCardUse";

    //礼品卡优惠券详情
    String MINE_COUPON_DETAIL_METHOD = "cn.exdl.activity.service.AppJoinInGroupService.getActivityGroupCouponDetails";
}
