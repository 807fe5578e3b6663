/*
 * Wraps a code and messages with a SuggestSearchInfo payload in data, whose records list holds
 * MallHotSearchInfo entries.
 */
package com.draterio.app.onlinemall.bean;

public class MallSearchResult {
    public int code;
    public String message;
    public String full_message;

    public SuggestSearchInfo data;

    public String toString() {
        return "MallSearchResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message='" + full_message + '\'' +
                '}';
    }
}
