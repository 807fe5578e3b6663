/*
 * Pairs a response code with the EmployeeInfo payload in data.
 */
package com.draterio.app.baseresource.bean;

/**
 * @function: 员工信息返回结果
 */
public class EmployeeResult {

    public int code;
    public EmployeeInfo data;

}
