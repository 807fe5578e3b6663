/*
 * Wraps SearchLenovoData with a response code and messages.
 */
package com.draterio.app.recommend.entity;

public class SearchLenovoResult {
    public int code;
    public SearchLenovoData data;
    public String full_message;
    public String message;
}
