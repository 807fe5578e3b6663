/*
 * One browse statistic row for a shared item, plus two display flags that start false.
 */
package com.draterio.app.employee.entity;

public class EmployeeBrowseList {

    public int browse_num;
    public String share_name;
    public String share_type;
    public int browse_user_num;
    public String style_num_id;

    public boolean isLast = false;
    public boolean isEmpty = false;
}
