// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

/**
 * Which page of a conversation's history to get: the conversation (a user or a group), how many
 * messages, and the message the page goes back from (null: from the newest).
 */
public class V2TIMMessageListGetOption {
    /** Messages older than lastMsg, newest first. */
    public static final int V2TIM_GET_CLOUD_OLDER_MSG = 1;

    private int getType = V2TIM_GET_CLOUD_OLDER_MSG;
    private int count;
    private long getTimeBegin;
    private V2TIMMessage lastMsg;
    private String userID;
    private String groupID;

    public void setGetType(int getType) {
        this.getType = getType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** Seconds; 0 puts no time limit. */
    public void setGetTimeBegin(long getTimeBegin) {
        this.getTimeBegin = getTimeBegin;
    }

    public void setLastMsg(V2TIMMessage lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    int getGetType() {
        return getType;
    }

    int getCount() {
        return count;
    }

    long getGetTimeBegin() {
        return getTimeBegin;
    }

    V2TIMMessage getLastMsg() {
        return lastMsg;
    }

    String getUserID() {
        return userID;
    }

    String getGroupID() {
        return groupID;
    }
}
