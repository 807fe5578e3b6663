/*
 * Reply to a follow or unfollow call; code 0 means success, otherwise message is shown.
 */
package com.draterio.app.attention.bean;

public class AttentionResultBean {

    public int code;
    public Object full_message;
    public String message;

}
