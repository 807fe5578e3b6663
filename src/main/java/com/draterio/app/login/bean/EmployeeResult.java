/*
 * Pairs an int code with an EmployeeInfo payload, which stays null until assigned.
 */
package com.draterio.app.login.bean;

public class EmployeeResult {
    public int code;
    public EmployeeInfo data;
}
