/*
 * Sign-in reply that wraps one SingDaysItem with code, message and full_message.
 */
package com.draterio.app.integral.bean;

/**
 * 签到天数
 */
public class SingDaysResult {

    /**
     * data : {"continuousPerspectiveNumb":0,"couponInfoList":[{"name":"连连签送10元无门槛王者优惠券","type":"1"}],"signInTime":1574652800000,"totalDays":1,"continuousDays":4,"continuousCueCardNumb":0,"goldenEgg":{"golden_egg_activity_code":"1148099513316814848","golden_egg":0},"continuousAward":300}
     * code : 0
     * message : success
     */
    public int code;
    public String message;
    public SingDaysItem data;
    public String full_message;
}
