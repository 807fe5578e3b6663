// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * One chat message (or group tip). A message made with {@code new V2TIMMessage()} holds no
 * element (type NONE); the app uses such ones as local placeholders with custom data.
 */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_GROUP_TIPS = 9;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_HAS_DELETED = 4;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    public static final int V2TIM_PRIORITY_NORMAL = 2;

    String msgID;
    /** The sending user; null for a group tip, which the server makes. */
    String sender;
    /** The receiving user of a one-to-one message. */
    String receiver;
    String groupID;
    /** Seconds since 1970. */
    long timestamp;
    /** Order of the message on this machine's server. */
    long seq;
    int elemType = V2TIM_ELEM_TYPE_NONE;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMImageElem imageElem;
    V2TIMGroupTipsElem groupTipsElem;
    int status = V2TIM_MSG_STATUS_SENDING;
    int priority;
    List<String> groupAtUserList;
    /** The sender's nickname when the message was sent (their profile). */
    String nickName;
    private String nameCard;
    private String localCustomData;
    private String cloudCustomData;

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    /**
     * For a one-to-one message the other user (seen from the logged-in user); for a group
     * message its sender.
     */
    public String getUserID() {
        if (groupID != null) {
            return sender;
        }
        return isSelf() ? receiver : sender;
    }

    /** The group of a group message, else null. */
    public String getGroupID() {
        return groupID;
    }

    /** The sender's nickname (their profile's when they sent it), else null. */
    public String getNickName() {
        return nickName;
    }

    /** The sender's name card in the group; unset on this machine. */
    public String getNameCard() {
        return nameCard;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** Whether the logged-in user sent it. */
    public boolean isSelf() {
        return sender != null && sender.equals(LocalImServer.get().loginUser());
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    public V2TIMGroupTipsElem getGroupTipsElem() {
        return groupTipsElem;
    }

    public int getStatus() {
        return status;
    }

    public String getLocalCustomData() {
        return localCustomData;
    }

    public void setLocalCustomData(String localCustomData) {
        this.localCustomData = localCustomData;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String cloudCustomData) {
        this.cloudCustomData = cloudCustomData;
    }
}
