/*
 * An event object carrying one LotteryQueueData value, stored as given by the constructor.
 */
package com.draterio.app.koc.lottery.events;

import com.draterio.app.koc.lottery.entity.LotteryQueueData;

/**
 * 通知首页更新,EventBus
 */
public class LotteryUpdateHomeEventBus {
    public LotteryQueueData data;

    public LotteryUpdateHomeEventBus(LotteryQueueData data) {
        this.data = data;
    }
}
