/*
 * Holds a concerned user's code, name, nickname and image, plus an id and a user_code, each with a
 * plain getter and setter. Setters store whatever they are given, null included, and getters
 * return it unchanged; nothing links or checks the fields against each other.
 */
package com.aliyun.svideo.base.Entity;

public class FriendBean {

    /**
     * A string, not a number; no conversion or parsing happens here.
     */
    private String id;
    private String concerned_users_code;
    private String concerned_users_name;
    private String concerned_users_img;
    private String concerned_users_nick_name;
    /**
     * Kept separate from concerned_users_code; the class sets neither from the other.
     */
    private String user_code;

    public String getConcerned_users_nick_name() {
        return concerned_users_nick_name;
    }

    public void setConcerned_users_nick_name(String concerned_users_nick_name) {
        this.concerned_users_nick_name = concerned_users_nick_name;
    }

    public String getConcerned_users_code() {
        return concerned_users_code;
    }

    public void setConcerned_users_code(String concerned_users_code) {
        this.concerned_users_code = concerned_users_code;
    }

    public String getConcerned_users_img() {
        return concerned_users_img;
    }

    public void setConcerned_users_img(String concerned_users_img) {
        this.concerned_users_img = concerned_users_img;
    }

    public String getConcerned_users_name() {
        return concerned_users_name;
    }

    public void setConcerned_users_name(String concerned_users_name) {
        this.concerned_users_name = concerned_users_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }
}
