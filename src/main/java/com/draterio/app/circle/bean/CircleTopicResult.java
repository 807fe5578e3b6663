/*
 * Wraps a CircleTopicData page with code, message and full_message.
 */
package com.draterio.app.circle.bean;

public class CircleTopicResult {
    public int code;
    public String message;
    public String full_message;
    public CircleTopicData data;
}
