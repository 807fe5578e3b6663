/*
 * Data record for one reward attached to a task, with its type and description.
 */
package com.draterio.app.integral.task.floor.item;

public class IntegralRewardEntity {

    public String id;
    public int reward_type;
    public String reward_desc;
}
