/*
 * Wraps RmSearchData with a response code and messages.
 */
package com.draterio.app.recommend.entity;

public class RmSearchResult {
    public int code;
    public RmSearchData data;
    public String full_message;
    public String message;
}
