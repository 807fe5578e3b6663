package com.draterio.app.employee.constant;

/**
 * 导购常量
 */

public interface EmployeeConstant {

    /**
     * 装修号（导购组件）
     */
    String KEY_EMPLOYEE_COMPONENT = "employeeComponent";
    /**
     * 装修号（导购首页）
     */
    String KEY_EMPLOYEE_HOME_PAGE = "employeeHome";

    /**
     * 装修号（导购收入）
     */
    String KEY_EMPLOYEE_INCOME_PAGE = "employeeInCome";

    /**
     * 装修号（导购任务）
     */
    String KEY_EMPLOYEE_TASK_PAGE = "employeeTask";

    // Tp跳转类型
    String TP_KEY_TYPE = "type";
}
