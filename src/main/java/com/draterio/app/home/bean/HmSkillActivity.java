/*
 * Holds an activity's status, its start and end times as strings, and its HmGoodsInfo items.
 */
package com.draterio.app.home.bean;

import java.util.List;

/**
 * 秒杀活动信息
 */
public class HmSkillActivity {

    public String activity_status;
    public String end_time;
    public List<HmGoodsInfo> items;
    public String start_time;
}
