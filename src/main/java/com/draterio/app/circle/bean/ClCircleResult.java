/*
 * Wraps a ClCircleData page with code, message and full_message.
 */
package com.draterio.app.circle.bean;

public class ClCircleResult {
    public int code;
    public String message;
    public String full_message;
    public ClCircleData data;
}
