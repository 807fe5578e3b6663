/*
 * String keys for the module: one argument key, "type", and identifiers for the employee home,
 * task, income and component pages.
 */
package com.draterio.app.koc.koc.constant;

/**
 * 达人常量类
 */
public interface KocConstant {

    String TP_KEY_TYPE = "type";

    String KEY_EMPLOYEE_HOME_PAGE = "employeeHome";
    String KEY_EMPLOYEE_TASK_PAGE = "employeeTask";
    String KEY_EMPLOYEE_INCOME_PAGE = "employeeInCome";
    String KEY_EMPLOYEE_COMPONENT = "employeeComponent";
}
