/*
 * Carries only the user_code string, given to the constructor.
 */
package com.draterio.app.recommend.event;

/**
 * 搜索结果页 关注状态改变
 *
 */
public class SearchResultAttentionChangeEvent {

    public String user_code;

    public SearchResultAttentionChangeEvent(String user_code){

        this.user_code = user_code;
    }
}
