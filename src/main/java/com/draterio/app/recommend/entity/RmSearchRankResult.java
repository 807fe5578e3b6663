/*
 * Wraps SearchContentRankData with a response code and messages.
 */
package com.draterio.app.recommend.entity;

public class RmSearchRankResult {
    public int code;
    public SearchContentRankData data;
    public String full_message;
    public String message;
}
