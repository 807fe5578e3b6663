/*
 * Data record for one integral task row. It holds the task's identity, text, reward, progress
 * counters, jump target and reward list, plus a click callback for the row.
 */
package com.draterio.app.integral.task.floor.item;

import java.util.List;

public class IntegralItemEntity {

    public int status;
    public String id;
    public int task_type;
    public String task_class;
    public int task_category;
    public String task_name;
    public String task_desc;
    public int task_reward;
    public String task_img;
    public String task_top;
    public String total_complete_count;
    public int view_time;
    public int consumer_amount;
    public String day_consumer_total;
    public String day_selection_coupon;
    public int day_golden_egg;
    public int dayPerspective;
    public int dayCueCard;

    /**
     * jump_mode and jump_url together describe where a click on the task leads.
     */
    public String jump_mode;
    public String jump_url;

    /** 活动编码 */
    public String golden_egg_activity_code;
    public List<IntegralRewardEntity> rewards;

    /**
     * Callback set by whoever builds the entity, and invoked with the entity itself on a click.
     */
    public OnItemEvent itemEvent;

    public interface OnItemEvent {
        public void onItemClick(IntegralItemEntity itemEntity);
    }
}
