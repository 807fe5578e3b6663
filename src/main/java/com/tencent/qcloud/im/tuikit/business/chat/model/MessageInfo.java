package com.tencent.qcloud.im.tuikit.business.chat.model;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * One message as the chat list shows it, made from an IM message (ChatMessageUtils): who sent it,
 * when, its kind (text, picture, a shared card, a group tip, revoked) and its send state.
 */
public class MessageInfo {

    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 32;
    /** A shared card or a gift reminder (custom data). */
    public static final int MSG_TYPE_CUSTOM = 128;
    /** A group tip (someone joined, left, a change of the group). */
    public static final int MSG_TYPE_GROUP_TIPS = 256;

    public static final int MSG_STATUS_NORMAL = 0;
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;
    public static final int MSG_STATUS_DELETE = 4;
    /** Revoked: also used as the message kind of a revoked message. */
    public static final int MSG_STATUS_REVOKE = 275;

    private V2TIMMessage timMessage;
    private String msgId;
    private String fromUser;
    private String peer;
    private long msgTime;
    private int msgType = MSG_TYPE_TEXT;
    private int status = MSG_STATUS_NORMAL;
    private boolean self;
    private boolean group;
    private boolean read;
    private Object extra;
    private String dataPath;
    private int imgWithd;
    private int imgHeight;

    public V2TIMMessage getTIMMessage() {
        return timMessage;
    }

    public void setTIMMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public int getImgWithd() {
        return imgWithd;
    }

    public void setImgWithd(int imgWithd) {
        this.imgWithd = imgWithd;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }
}
