/*
 * Wraps the list of HmTopicInfo entries that HmTopicResult carries.
 */
package com.draterio.app.home.bean;

import java.util.List;

/***
 * 论坛数据实例
 */
public class HmTopicData {
    public List<HmTopicInfo> list;
}
