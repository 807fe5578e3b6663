/*
 * Wraps SearchTopicRankData with a response code and messages.
 */
package com.draterio.app.recommend.entity;

public class RmSearchTopicRankResult {
    public int code;
    public SearchTopicRankData data;
    public String full_message;
    public String message;
}
