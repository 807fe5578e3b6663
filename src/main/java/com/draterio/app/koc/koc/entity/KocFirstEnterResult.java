/*
 * Response wrapper with a message, a numeric code and a single boolean data value.
 */
package com.draterio.app.koc.koc.entity;

/**
 * 首次进入结果
 */
public class KocFirstEnterResult {
    public String message;
    public int code;
    public boolean data;
}
