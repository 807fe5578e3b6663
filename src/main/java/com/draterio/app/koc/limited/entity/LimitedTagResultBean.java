package com.draterio.app.koc.limited.entity;

/**
 * One drawn ticket and its state for the current user.
 */
public class LimitedTagResultBean {
    public int total_count; //抽取次数
    public int used_count; //已用抽取次数
    public boolean is_winner;//是否中奖
    public boolean is_used;// 是否使用 true：已使用
    public boolean is_paid;// 是否达成条件 true：已达成
    public String draw_code;// 抽取签号
    public int draw_used_point; //抽取签号消耗积分
    public boolean is_disabled; //抽取签号是否禁用
}
