/*
 * Plain data for one task row: the reward, daily limit and today's count drive the row's text, bar
 * and button, and itemEvent receives the button click.
 */
package com.draterio.app.integral.floor.item;

public class IntegralItemEntity
{
    public String taskCode;
    public String taskClass;
    public String taskImg;
    public String taskName;
    public int taskReward;
    public int taskTop;
    public String isTimeLimit;
    public int taskCycle;
    public int taskDayTop;
    public String userCode;
    public String completed;
    public int todayCompleteCount;
    public int taskType;
    public OnItemEvent itemEvent;

    public interface OnItemEvent
    {
        void onItemClick(IntegralItemEntity itemEntity);
    }
}
