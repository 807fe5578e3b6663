/*
 * Wraps a single EmployeeInfo in data, together with an integer code.
 */
package com.draterio.app.home.bean;

public class EmployeeResult {

    public int code;
    public EmployeeInfo data;
}
