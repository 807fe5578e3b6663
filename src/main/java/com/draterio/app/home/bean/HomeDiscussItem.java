/*
 * One comment with its author profile, content, like state and a nested page of replies.
 */
package com.draterio.app.home.bean;

public class HomeDiscussItem {
    public String content_code;
    public String comment_code;
    public String user_code;
    public HomeDisUserInfo user_info;
    public String comment_content;
    public String at_user_codes;
    public String is_top;
    public String create_time;
    public String parent_code;
    /**
     * likes is a String while is_like is a boolean, so any count arithmetic must parse likes
     * first.
     */
    public String likes;
    public boolean is_like;
    /**
     * Replies come as a HomeDiscussData whose items are again HomeDiscussItem, so threads nest to
     * any depth; null means no reply page was set.
     */
    public HomeDiscussData sub_comment_list;

    @Override
    public String toString() {
        return "HomeDiscussItem{" +
                "content_code=" + content_code +
                ", comment_code='" + comment_code + '\'' +
                ", user_code='" + user_code + '\'' +
                ", user_info=" + user_info +
                ", comment_content='" + comment_content + '\'' +
                ", at_user_codes=" + at_user_codes +
                ", is_top='" + is_top + '\'' +
                ", create_time='" + create_time + '\'' +
                ", parent_code=" + parent_code +
                ", likes='" + likes + '\'' +
                ", is_like='" + is_like + '\'' +
                ", sub_comment_list=" + sub_comment_list +
                '}';
    }
}
