/*
 * Response wrapper with a numeric code, a message and a KocMasterTagList in data.
 */
package com.draterio.app.koc.koc.entity;

/**
 * 主标签
 */
public class KocMasterTagResult {
    public int code;
    public KocMasterTagList data;
    public String message;
}
