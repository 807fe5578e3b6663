/*
 * Wraps an HmTopicData with an integer code and a message.
 */
package com.draterio.app.home.bean;

public class HmTopicResult {
    public int code;
    public HmTopicData data;
    public String message;
}
