package com.draterio.app.employee.entity;

/**
 * One task tab; the sample shows category_id as a numeric string, so it is held as String.
 */
public class EmpTaskTabEntity {

    /**
     * category_id : 1051605849015872
     * category_name : 三月任务
     * sort : 0
     * is_select : true
     * status : 0
     */

    public String category_id;
    public String category_name;
    public int sort;
    public boolean is_select;
    public int status;
}
