/*
 * Wraps a return code together with one employee info record.
 */
package com.draterio.app.goodsdetails.bean;

/**
 * 员工信息查询结果
 */
public class EmployeeResult {

    public int code;//返回码
    public EmployeeInfo data;
}
