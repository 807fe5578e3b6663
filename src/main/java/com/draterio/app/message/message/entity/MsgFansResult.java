/*
 * Gson target for the fan-notification reply: status code, messages and page data.
 */
package com.draterio.app.message.message.entity;

public class MsgFansResult {


    public int code;
    public String full_message;
    public String message;
    public MessageFansData data;


}
