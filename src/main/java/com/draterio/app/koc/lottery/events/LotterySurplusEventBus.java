/*
 * An event object carrying a list of prize tiers; the constructor stores the caller's list itself,
 * not a copy.
 */
package com.draterio.app.koc.lottery.events;

import com.draterio.app.koc.lottery.entity.LotteryDetailPriceTagDot;

import java.util.List;

public class LotterySurplusEventBus {
    public List<LotteryDetailPriceTagDot> records;

    public LotterySurplusEventBus(List<LotteryDetailPriceTagDot> records) {
        this.records = records;
    }
}
