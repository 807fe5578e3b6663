/*
 * A topic with its code, URL, title, introduction, participant count, a few comment previews and
 * one picture.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HomeTopicInfo {
    public String topic_code;
    public String topic_url;
    public String topic_title;
    public String topic_introduction;
    public int partake_user_num;
    /**
     * Comment previews as HomeDtosInfo, each holding only a code and its text.
     */
    public List<HomeDtosInfo> app_content_comment_dtos;
    /**
     * Null when unset, and toString then prints mHomePictures=null.
     */
    public HomePictures mHomePictures;

    @Override
    public String toString() {
        return "HomeTopicInfo{" +
                "topic_code='" + topic_code + '\'' +
                ", topic_url='" + topic_url + '\'' +
                ", topic_title='" + topic_title + '\'' +
                ", topic_introduction='" + topic_introduction + '\'' +
                ", partake_user_num=" + partake_user_num +
                ", app_content_comment_dtos=" + app_content_comment_dtos +
                ", mHomePictures=" + mHomePictures +
                '}';
    }
}
