/*
 * Wraps a CircleTokenInfo with a numeric code and a message.
 */
package com.draterio.app.circle.bean;

public class CircleTokenResult {
    public int code;
    public String message;

    public CircleTokenInfo data;
}
