package com.draterio.app.employee.entity;

/**
 * Response for the real-name check; data is whether the check passed.
 */
public class AutoRealResult {

    /**
     * code : 0
     * data : false
     * message : 操作成功
     */

    public int code;
    public boolean data;
    public String message;
}
