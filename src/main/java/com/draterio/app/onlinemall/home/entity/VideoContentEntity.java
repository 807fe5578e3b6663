package com.draterio.app.onlinemall.home.entity;

import java.util.List;

/**
 * 视频内容信息
 */
public class VideoContentEntity {

    /**
     * 内容编号
     */
    public String content_code;
    /**
     * 圈子编号
     */
    public String circle_code;
    /**
     * 圈子名称
     */
    public String circle_name;
    /**
     * 圈子描述
     */
    public String circle_desc;
    /**
     * 内容
     */
    public String content;
    /**
     * 资源类型
     */
    public String resource_type;
    /**
     * 内容资源信息
     */
    public List<AppResourceDto> resources;
    /**
     * 用户信息
     */
    public ContentUserInfo user_info;
    /**
     * 视频信息
     */
    public GetPlayInfoResponseDto get_play_info_response_dto;

}
