/*
 * One topic in the home list, holding a picture, name, series, issue count and string tags.
 */
package com.draterio.app.koc.koc.entity;

import java.util.List;

/**
 * 活动列表Data
 */
public class KocHomeTopicListEntity {

    public int issue_count;
    public String topic_pic;
    public String topic_name;
    public String topic_series;
    public List<String> tag_list;
}
