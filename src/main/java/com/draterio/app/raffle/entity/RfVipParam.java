package com.draterio.app.raffle.entity;

public class RfVipParam {
    public String mActivityPlate;//抽奖活动纳米舞台code
    /**
     * Both codes are strings, so compare them with equals, not ==.
     */
    public String mType;//2是纳米舞台  3是数字合伙人 code码是calendar
}
