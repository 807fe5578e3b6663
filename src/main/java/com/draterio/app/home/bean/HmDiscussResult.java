/*
 * Wraps an HmDiscussData page with an integer code and a message.
 */
package com.draterio.app.home.bean;

public class HmDiscussResult {
    public int code;
    public HmDiscussData data;
    public String message;
}
