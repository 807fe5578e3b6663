/*
 * Response wrapper that pairs a code and a message with the list of task tabs, each one an
 * EmpTaskTabEntity.
 */
package com.draterio.app.employee.entity;

import java.util.List;

public class EmpTaskTabResult {
    /**
     * code : 0
     * data : [{"category_id":"1051605849015872","category_name":"三月任务","sort":0,"is_select":true,"status":0},{"category_id":"2051605849591296","category_name":"四月任务","sort":1,"is_select":false,"status":0}]
     * message : 操作成功
     */

    public int code;
    public String message;
    public List<EmpTaskTabEntity> data;
}
