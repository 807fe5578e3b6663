/*
 * Payload of a task type and a code, parsed by IntegralComponent from its JSON param; toString
 * prints both fields for logging.
 */
package com.draterio.app.integral.bean;

/**
 * 领取积分
 */
public class IntegralEarnPoints {
    /**
     * sharing_type : new_people_sharing
     * code : 1148724908373897216
     */
    /**
     * 任务类型
     */
    public String taskType;
    public String code;

    @Override
    public String toString() {
        return "IntegralEarnPoints{" +
                "taskType='" + taskType + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

}
