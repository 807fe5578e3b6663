/*
 * Shared keys and defaults for the raffle module: string tags, action names and parameter names,
 * an image URL suffix, and the page size that the list presenters send.
 */
package com.draterio.app.raffle.constant;

/**
 * 常量
 */
public interface RaffleConstant {

    /**
     * Appended to an image URL as an image-processing query: resize to 80 pixels wide, quality 80,
     * webp format.
     */
    String KEY_DOWN_PIC_SUFFIX = "?x-oss-process=image/resize,w_80/quality,Q_80/format,webp";

    String KRY_MEMBER_WELFARE_BUY = "MemberWelfareBuy";//会员福利购详情
    String KRY_RAFFLE_FREE_PANIC_BUY = "FreePanicBuyActivity";//免费抢购页面
    String KRY_LOTTERY_HOME_REFRESH = "LotteryHomeRefresh";//抽奖主页面刷新
    String KRY_PARAM = "param";
    String KRY_IP_TAG = "IP";//IP
    String KRY_VIP_TAG = "VIP";//VIP
    String KRY_ZERO_TAG = "Zero";//Zero
    String KRY_OPEN_IP_LOTTERY = "openIpLottery";//抽奖通知(IP)
    String KRY_OPEN_VIP_LOTTERY = "openVipLottery";//开奖通知(VIP)
    String KRY_OPEN_ZERO_LOTTERY = "openZeroLottery";//开奖通知（全民拼团）
    String KRY_RAFFLE_ACTIVITY = "getRaffleActivity";
    String KRY_RAFFLE_FRAGMENT = "getRaffleFragment";
    String KRY_RAFFLE_HOME_FRAGMENT = "raffleHomeActivity";
    String KRY_RAFFLE_HOME_TAG = "raffleHome";
    String KRY_RAFFLE_COMPONENT = "raffleComponent";
    String KRY_RAFFLE_CALENDAR_PANIC_BUY = "RaffleCalendarActivity";//抽奖日历
    String KRY_RAFFLE_PRIZE_LIBRARY = "PrizeLibraryActivity";//奖品库
    /**
     * Sent as page_size by the joined-list presenter and the calendar list presenters, so each
     * page asks for 10 rows.
     */
    int KRY_PAGE_SIZE = 10;//默认分页大小

}
