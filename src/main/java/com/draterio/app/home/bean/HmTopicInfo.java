/*
 * Holds one topic's title, URL, type, code, participant count, comment list and an HmPictures
 * object.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HmTopicInfo {

    public String topic_title;
    public String topic_url;
    public String topic_type;
    public String topic_code;
    public int partake_user_num;
    public List<HmDtosInfo> app_content_comment_dtos;

    public HmPictures mHmPictures;
}
