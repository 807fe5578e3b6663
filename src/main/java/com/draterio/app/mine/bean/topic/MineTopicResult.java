/*
 * Wraps one MineTopicData page with a response code, a message and an untyped full_message.
 */
package com.draterio.app.mine.bean.topic;

public class MineTopicResult {

    public int code;
    public String message;
    public Object full_message;
    public MineTopicData data;
}
