/*
 * One record, made of a title, content, issue time, channel, reward status and two reward
 * description strings.
 */
package com.draterio.app.koc.koc.entity;

public class KocInComeListEntity {
    public String reward_desc;
    public String issue_time;
    public String content;
    public String title;
    public int reward_status;
    public int channel;
    public String basic_reward_desc;
}
