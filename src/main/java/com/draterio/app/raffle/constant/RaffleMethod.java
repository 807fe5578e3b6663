/*
 * Method names passed as the first argument of NetworkHelperUtil.queryKLCWApi, each naming one
 * remote call. They are sent verbatim, so editing a value changes which backend operation the
 * request reaches. Some presenters pass their method names as inline literals instead of using
 * these constants.
 */
package com.draterio.app.raffle.constant;

/**
 * 免费抽奖网络请求method参数
 */
public interface RaffleMethod {
    String KEY_BARRAGE_MESSAGES_METHOD = "xdl.app.raffle.task.barrage";//弹幕消息
    String KEY_CHECK_TICKET_METHOD = "xdl.app.raffle.ticket.check"; //校验是否可以参与抽奖
    String KEY_DRAW_TICKET_METHOD = "xdl.app.raffle.ticket.draw"; //参与抽奖
    String KEY_LOTTERY_NUM_METHOD = "com.xdl.cn.service.app.AppRaffleApplyService.selectRaffleCountByUserCodeNew"; //用户抽奖次数
    String KEY_STAFF_INFO_METHOD = "xdl.cexport.md.dsEmployee.info"; //获取员工信息
    String KEY_IP_RAFFLE_METHOD = "com.xdl.cn.service.app.AppRaffleActivityService.selectActivityByType";//IP抽奖
    String KEY_IP_GOODS_METHOD = "com.xdl.cn.service.app.AppRaffleActivityService.selectActivitysByPlate"; //IP抽奖获取商品列表
    /**
     * Used by the welfare presenter's advertisement request, whose body carries
     * advertisement_user_code.
     */
    String KEY_ADVERTISEMENT_METHOD = "com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement"; //获取广告
    String KEY_RAFFLE_APPLY_METHOD = "com.xdl.cn.service.app.AppRaffleApplyService.insertRaffleApply";
    String KEY_INTEGRAL_NUM_METHOD = "gb.member.new.integralat.point"; //会员积分中心
    String KEY_PRIZE_METHOD = "com.xdl.cn.service.AppRaffleWinnerUsersService.selectWinnerUsers";
    String KEY_PRIZE_REWARD_RECEIVE = "xdl.app.raffle.task.prize.receive"; //奖品是否领取
    String KEY_INSERT_RAFFLE_METHOD = "com.xdl.cn.service.app.AppRaffleApplyService.insertRaffleActivityType";
    String KEY_PRIZES_STORE_METHOD = "com.xdl.cn.service.app.AppRaffleWinnerUsersService.selectPrizesReceived";
    /**
     * Used by the joined-list presenter, whose body carries page_num, page_size, user_code and
     * access_token.
     */
    String KEY_RAFFLE_CODE_LIST = "com.xdl.cn.service.app.AppPrizeRecordService.selectRaffleDrawByUserCode";//免费抢购获取用户参与的列表
    /**
     * Used by the welfare list request, whose body carries reserved_no and vip_type.
     */
    String KEY_MEMBER_FARE_LIST = "com.xdl.cn.service.AppCommodityService.findCommodityList";//会员福利购列表
    String KEY_IS_SHOW_RENEWAL = "com.xdl.cn.service.app.AppRaffleApplyService.queryMemberInfoRenewalCard";
    String KEY_QUERY_RECORD_USERS = "com.xdl.cn.service.app.AppRaffleWinnerUsersService.queryRecordUsers";
}
