package com.draterio.app.onlinemall.home.entity;

/**
 * 投票 返回结果的 item 基类
 * 说明：也表示同一个小类，只是用 type 区分 动态与投票
 */
public class TopicVoteAndContentItem {

    /**
     * 排序 位置
     */
    public int orderPosition = 0;

    /**
     * These type constants are mutable statics; assigning to them changes them for every caller.
     */
    public static int TOPIC_ERROR = 0;
    /**
     * 普通帖子
     */
    public static int TOPIC_NORMAL = 1;
    /**
     * 投票 帖子
     */
    public static int TOPIC_VOTE = 2;

    /**
     * 记录当前已经更新了
     */
    public boolean isUpdate = true;

    /**
     * 帖子编号
     */
    public String topic_code;
    /**
     * 帖子类型  1，：动态内容，2，：投票帖子
     */
    public String topic_type;
    /**
     * 主题名称
     */
    public String topic_title;
    /**
     * 帖子顶级图片
     */
    public String topic_url;
    /**
     * 帖子说明
     */
    public String topic_introduction;
    /**
     * 圈子内容数量
     */
    public String content_num;
    /**
     * 讨论内容数量
     */
    public String discuss_num;
    /**
     * 圈子名称
     */
    public String circle_name;
    /**
     * 圈子编号
     */
    public String circle_code;
    /**
     * 圈子主编
     */
    public String circle_master_code;
    /**
     * 圈子主编头像
     */
    public String circle_master_img;
    /**
     * 圈子主编名称
     */
    public String circle_master_name;

    /**
     * 结束时间
     */
    public String end_time;
    /**
     * 当前时间
     */
    public String system_time;
    /**
     * 是否投票
     */
    public String is_vote;
    /**
     * 是否处于投票时间
     */
    public String is_vote_time;

    /**
     * 是否展示百分比比例
     */
    public String is_show_percentage;
    /**
     * 展示比例开始时间
     */
    public String show_percentage_begin_time;
    /**
     * 展示比例结束时间
     */
    public String show_percentage_end_time;

    /**
     * 已参与投票人数
     */
    public String partake_user_num;

    /**
     * 已经投票个数
     */
    public String vote_count;

    /**
     * 开始时间
     */
    public String begin_time;
    /**
     * 选中个数
     */
    public String vote_num;
}
