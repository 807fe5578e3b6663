package com.draterio.app.integral.bean;

import java.util.List;

/**
 * 签到天数
 */
public class SingDaysItem {

    /**
     * continuousPerspectiveNumb : 0
     * couponInfoList : [{"name":"连连签送10元无门槛王者优惠券","type":"1"}]
     * signInTime : 1574652800000
     * totalDays : 1
     * continuousDays : 4
     * continuousCueCardNumb : 0
     * goldenEgg : {"golden_egg_activity_code":"1148099513316814848","golden_egg":0}
     * continuousAward : 300
     */
    //连续签到天数
    public int continuousDays;
    //累计签到天数
    public int totalDays;
    // 签到时间
    public long signInTime = 0L;
    // 连续签到奖励
    public int continuousAward;
    //透视卡
    public int continuousPerspectiveNumb;
    //提示卡
    public int continuousCueCardNumb;
    //优惠券信息
    public List<IgCouponDetail> couponInfoList;
    //金蛋信息
    public GoldEgg goldenEgg;
    // 任务周期，0回调失败、1重复、2每日一次或每日多次、3一次性
    public int taskCycle;

}
