package com.draterio.app.onlinemall.home.entity;

/**
 * 圈子
 */
public class CircleListItemEntity {
    /**
     * 圈子编号
     */
    public String circle_code;
    /**
     * 话题类型
     */
    public String topic_type;
    /**
     * 标题
     */
    public String topic_title;
    /**
     * 标题介绍
     */
    public String topic_introduction;
    /**
     * 圈子名
     */
    public String circle_name;
    /**
     * 圈子描述
     */
    public String circle_description;
    /**
     * 圈子类型
     */
    public String circle_type;
    /**
     * 圈子权重
     */
    public String circle_weight;
    /**
     * 圈子状态
     */
    public String circle_status;
    /**
     * 是否删除
     */
    public String is_delete;
    /**
     * 圈子首页推荐图片地址
     */
    public String circle_head_url;
    /**
     * 圈子主页图片地址
     */
    public String circle_main_url;
    /**
     * 圈子添加次数
     */
    public Integer circle_num;
    /**
     * 圈子内容数量
     */
    public String circle_content_num;
    /**
     * 是否推荐
     */
    public String is_recommend;
    /**
     * 圈子主题内容数量
     */
    public Integer content_num;
    /**
     * 是否已经添加到圈子
     */
    public Integer is_add_circle;
    /**
     * 当前用户是否已经添加
     */
    public Integer current_is_add_circle;
    /**
     *是否选中
     */
    public boolean isSelect = false;

}
