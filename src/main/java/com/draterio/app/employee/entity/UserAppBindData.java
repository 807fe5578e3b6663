/*
 * One page of app-bound users, with a paging flag and a record count.
 */
package com.draterio.app.employee.entity;

import java.util.List;

public class UserAppBindData {

    public boolean paging_available;// 是否需要分页

    public int record_count; //总数

    public List<UserAppBindEntity> records;
}
