package com.draterio.app.integral.bean;

/**
 * 连连签金蛋
 */
public class GoldEgg {

    /**
     *  金蛋标识，-1为无
     */
    public int golden_egg;
    /**
     * 金蛋活动码
     */
    public String golden_egg_activity_code;
}
