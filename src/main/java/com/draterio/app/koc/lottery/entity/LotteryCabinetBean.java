/*
 * One page of cabinet records, with a total count and a paging flag.
 */
package com.draterio.app.koc.lottery.entity;

import java.util.List;

public class LotteryCabinetBean {
    public boolean paging_available;
    public int record_count;
    public List<LotteryCabinetListDto> records;
}
