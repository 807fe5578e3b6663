/*
 * Holds a raffle response: status code, message, prize, activity details, a draw-chance flag and
 * two timestamps.
 */
package com.draterio.app.raffle.entity;

public class OrderRaffleResult {
    public int code;
    public String message;
    public RfPrizeData reward;
    public RfPrizeResult raffle_activity;
    public boolean has_opportunity;//是否有抽奖机会
    public long expire_time;//购物车失效时间
    public long server_date;//当前的时间
}
