/*
 * Data holder for one draw-card activity: identity, time window and status, purchase counts,
 * descriptions, resources and its treasure chests.
 */
package com.draterio.app.drawcard.entity;

import java.util.List;

public class DrawCardDetailListBean {
    public String id;
    public String activity_type;
    public String code;
    public String name;
    public String begin_time;
    public String end_time;
    public String list_prize;
    public int total_progress_num;
    public String status;
    public String list_condition;
    public String sys_current_time;
    public List<DrawCardDetailResourceBean> resource;
    public String list_eligible_buy;
    public boolean blacklist;
    public int buy_num;
    public int used_num;
    public int limit_num;
    public String max_num_lucky_draw;
    public String description1;
    public String description2;
    public int updater_id;
    public String share_switch;
    public int is_img_jump;
    /**
     * Each chest here is the element type that DrawRewardPopup indexes by position to list that
     * chest's prizes.
     */
    public List<CardBoxListBean> treasure_chest_list;
}
