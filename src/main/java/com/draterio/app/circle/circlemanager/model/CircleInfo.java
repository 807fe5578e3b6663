package com.draterio.app.circle.circlemanager.model;

import com.draterio.app.circle.bean.CircleTopicInfo;

import java.util.ArrayList;

/**
 * 圈子列表数据
 */

public class CircleInfo {
    /**
     * Plain data holder filled from the circle list response; every server field is kept as a
     * String, so counts such as total_circle_users must be parsed before any arithmetic.
     */
    public String circle_code;//圈子code
    public String circle_name;//圈子名称
    public String circle_description;//圈子简述
    public String circle_status;//圈子审核状态（0：未通过 1：通过 2：审核中）
    public String head_img_resource_code;//圈子缩略图
    public String circle_head_url;//圈子缩略图
    public String main_img_resource_code;//圈子背景图
    public String circle_main_url;//圈子背景图
    public String total_circle_users;//总人数
    public String content_num;//相关帖子

    /**
     * Fields from here down are client-side list state, not server data; they keep their initial
     * values until the screen sets them.
     */
    public int totalCount;//总数
    public int showCount;//总数
    public ArrayList<CircleTopicInfo> topicList;
    public boolean isShow = false;
    public int bottomStatus = 0;
    /**
     * Pagination starts at page 1, not 0.
     */
    public int pageNum = 1;
}
