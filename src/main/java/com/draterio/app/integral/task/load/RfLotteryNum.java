/*
 * Raffle draw counts that IgGoldEggLoad reads from its response payload.
 */
package com.draterio.app.integral.task.load;

public class RfLotteryNum {

    public int free_count;//免费抽奖次数
    public int buy_count;//购买抽奖次数
}
