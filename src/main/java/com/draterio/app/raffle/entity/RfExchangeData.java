package com.draterio.app.raffle.entity;

public class RfExchangeData {

    /**
     * raffle_exchange_code
     * raffle_activity_code
     * cycle_type
     * 0非周期 1周期 2固定时间
     * is_use_over
     * 周期兑换时 表示积分是否已经用完
     * cycle_exchange_point
     * 周期兑换时，每周期可以兑换的积分
     * exchange_count
     * exchange_point
     */
    public String raffle_exchange_code;
    public String raffle_activity_code;
    /**
     * cycle_type is a string; the one-time adapter compares it with "0".
     */
    public String cycle_type;
    public boolean is_use_over;
    /**
     * A string here, unlike the int exchange_point.
     */
    public String cycle_exchange_point;
    public int exchange_count;
    public int exchange_point;

}
