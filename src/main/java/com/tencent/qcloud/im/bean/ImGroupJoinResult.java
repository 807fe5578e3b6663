package com.tencent.qcloud.im.bean;

/**
 * Reply to joining or leaving a group (code 0: done).
 */
public class ImGroupJoinResult {
    public int code;
    public String message;
}
