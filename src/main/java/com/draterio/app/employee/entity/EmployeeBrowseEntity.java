/*
 * One page of share-browse records, with the current page, the page count and the total.
 */
package com.draterio.app.employee.entity;

import java.util.List;

public class EmployeeBrowseEntity {

    public int current;
    public int pages;
    public int total;

    public List<EmployeeBrowseList> records;
}
