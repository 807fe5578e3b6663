/*
 * Gson target for the comment-notification reply: status code, messages and page data.
 */
package com.draterio.app.message.message.entity;

public class MsgCommentResult {


    public int code;
    public String full_message;
    public String message;
    public MessageCommentData data;


}
