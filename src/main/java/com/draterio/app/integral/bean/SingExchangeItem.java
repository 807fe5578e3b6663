package com.draterio.app.integral.bean;

/**
 * 连签兑换信息
 */
public class SingExchangeItem {

    /**
     * goldenEggActivityCode : 1148192530286940160
     * continuousDay : 1
     * continuousGoldenEgg : 0
     * continuousCoupon : 73,7
     * continuousAward : 10
     */
    // 连续签到金蛋标识，-1为无
    public int continuousGoldenEgg;
    // 连续签到金蛋活动码
    public String goldenEggActivityCode;
    // 连续签到天数
    public int continuousDay;
    // 连续签到赠送透视卡数
    public int continuousPerspective;
    // 连续签到赠送提示卡数
    public int continuousCueCard;
    // 连续签到领取优惠券
    public String continuousCoupon;
    // 连续签到奖励
    public int continuousAward;
}
