/*
 * Holds two draw counts, one for bought draws and one for free draws. toString prints both.
 */
package com.draterio.app.raffle.entity;

public class RfLotteryNum {

    public int buy_count;//购买可抽奖次数
    public int free_count;//免费可抽奖次数

    @Override
    public String toString() {
        return "RfLotteryNum{" +
                "buy_count=" + buy_count +
                ", free_count=" + free_count +
                '}';
    }
}
