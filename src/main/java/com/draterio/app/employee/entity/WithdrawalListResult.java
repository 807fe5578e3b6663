/*
 * One page of withdrawal records, with paging counters and a last-page flag.
 */
package com.draterio.app.employee.entity;

import java.util.List;

public class WithdrawalListResult {

    public int total;
    public int page_size; //每页记录数
    public int pages;
    public int page_num; //页码
    public boolean last_page;

    public List<WithdrawalListEntity> records;
}
