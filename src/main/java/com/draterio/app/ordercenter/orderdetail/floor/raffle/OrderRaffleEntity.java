/*
 * Plain holder for an order's raffle data: prize, activity result, expiry and server time, and
 * chance and store flags.
 */
package com.draterio.app.ordercenter.orderdetail.floor.raffle;

import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.entity.RfPrizeResult;

public class OrderRaffleEntity {
    public String orderNumId;
    public long expire_time;
    public long server_date;
    public RfPrizeData reward;
    public RfPrizeResult raffle_activity;
    public boolean has_opportunity;     //单子是否有抽奖次数
    public boolean isStoreOrder;
}
