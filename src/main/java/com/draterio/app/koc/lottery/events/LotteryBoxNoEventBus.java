/*
 * An event object carrying an activity code, a box number, a page of winning records and whether
 * more pages exist.
 */
package com.draterio.app.koc.lottery.events;

import com.draterio.app.koc.lottery.entity.LotteryRecordDto;

import java.util.List;

/**
 * 中奖列表，编号刷新
 */
public class LotteryBoxNoEventBus {
    public String activityCode;
    public String box_no;
    public List<LotteryRecordDto> records;
    public boolean paging_available = false;

    /**
     * Stores the given list reference itself, so later changes to that list show through the
     * event; the paging_available field initializer is always overwritten here.
     */
    public LotteryBoxNoEventBus(String activityCode, String box_no, List<LotteryRecordDto> records, boolean paging_available) {
        this.records = records;
        this.activityCode = activityCode;
        this.box_no = box_no;
        this.paging_available = paging_available;
    }
}
