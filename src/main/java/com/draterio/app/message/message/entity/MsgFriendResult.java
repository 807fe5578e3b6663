/*
 * Gson target for the recommended-friend reply: status code, messages, and a list of MsgFriendInfo
 * whose toString is used when this object is printed.
 */
package com.draterio.app.message.message.entity;

import java.util.List;

public class MsgFriendResult {

    @Override
    public String toString() {
        return "MsgFriendResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message='" + full_message + '\'' +
                ", data=" + data +
                '}';
    }

    public int code;
    public String full_message;
    public String message;
    public List<MsgFriendInfo> data;


}
