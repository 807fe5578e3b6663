/*
 * One page of pending invoice records, with the same paging fields as the history result but no
 * code.
 */
package com.draterio.app.employee.entity;

import java.util.List;

public class InvoicePendingResult {

    public int total;
    public int page_size;
    public int page_num;
    public int pages;
    public boolean paging_available;
    public List<InvoicePendingEntity> records;

}
