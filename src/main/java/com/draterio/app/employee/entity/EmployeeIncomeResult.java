/*
 * One page of income records, with the total, page number, page size, page count and a paging
 * flag.
 */
package com.draterio.app.employee.entity;

import java.util.List;

public class EmployeeIncomeResult {

    public int total;
    public int page_num;
    public int page_size;
    public int pages;
    public boolean paging_available;

    public List<EmployeeIncomeEntity> records;
}
