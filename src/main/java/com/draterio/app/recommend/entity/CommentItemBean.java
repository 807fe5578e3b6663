/*
 * Holds one comment with its author, likes and mentions, plus links to other comments:
 * parentComment points upward, while sub_comment_list and addList point downward, so instances can
 * form a tree.
 */
package com.draterio.app.recommend.entity;

import java.util.ArrayList;

public class CommentItemBean {
    public ArrayList<CommentItemBean> addList;
    public String at_user_codes;
    public ArrayList<UserInfo> at_user_list;
    public String comment_code;
    public String comment_content;
    public String content_code;
    public String create_time;
    public boolean hasMoreChildComment;
    public boolean is_author;
    public String is_like;
    public String is_top;
    public String likes;
    public CommentItemBean parentComment;
    public String parent_code;
    public CommentListResult sub_comment_list;
    public String user_code;
    public String user_head_img;
    public UserInfo user_info;
    public String user_name;
    public String activity_code;
    /**
     * Starts at 2 for every new instance; all other fields start null or false.
     */
    public int type = 2;
}
