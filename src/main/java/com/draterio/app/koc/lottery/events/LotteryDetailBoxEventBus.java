/*
 * An event object carrying a list of prize tiers; the constructor keeps the given list reference.
 */
package com.draterio.app.koc.lottery.events;

import com.draterio.app.koc.lottery.entity.LotteryDetailPriceTagDot;

import java.util.List;

public class LotteryDetailBoxEventBus {
    public List<LotteryDetailPriceTagDot> mList;

    public LotteryDetailBoxEventBus(List<LotteryDetailPriceTagDot> mList) {
        this.mList = mList;
    }
}
