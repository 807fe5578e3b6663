/*
 * Holds one comment with its text, a like count as a string, a like flag, its author and a nested
 * page of replies.
 */
package com.draterio.app.home.bean;

public class HmDiscussItem {
    public String comment_code;
    public String comment_content;
    public String likes;
    public boolean is_like;
    public HmDisUserInfo user_info;
    public HmDiscussData sub_comment_list;
}
