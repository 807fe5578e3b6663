package com.draterio.app.employee.entity;

import java.util.List;

/**
 * One sharing task of the recommender (a record of distributTaskQuery): its copy text, time window,
 * how often it was shared and the goods pictures to share.
 */
public class EmpTaskData {
    private String task_id;
    private String title;
    private String copywriting;
    private String start_time;
    private String end_time;
    private int task_share_times_amount;
    private List<EmpTaskItem> items;

    public String getTask_id() {
        return task_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCopywriting() {
        return copywriting == null ? "" : copywriting;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getTask_share_times_amount() {
        return task_share_times_amount;
    }

    public List<EmpTaskItem> getItems() {
        return items;
    }
}
