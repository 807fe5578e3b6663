/*
 * Holds a concerned user's code, image and names, with has_new_content as a boolean and status
 * fields as Strings.
 */
package com.draterio.app.recommend.entity;

public class AttentionFriendEntity {
    public String concerned_users_code;
    public String concerned_users_img;
    public String concerned_users_name;
    public String concerned_users_nick_name;
    public boolean has_new_content;
    public String is_follow;
    public String user_status;
}
