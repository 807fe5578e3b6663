// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

/**
 * A conversation of the logged-in user, as it stood when the list was fetched. Its id is
 * "c2c_" + user id or "group_" + group id.
 */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private String conversationID;
    private int type;
    private String userID;
    private String groupID;
    private String showName;
    private String faceUrl;
    private int unreadCount;
    private V2TIMMessage lastMessage;

    V2TIMConversation(String conversationID, int type, String userID, String groupID, String showName,
                      String faceUrl, int unreadCount, V2TIMMessage lastMessage) {
        this.conversationID = conversationID;
        this.type = type;
        this.userID = userID;
        this.groupID = groupID;
        this.showName = showName;
        this.faceUrl = faceUrl;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    /** The other user of a one-to-one conversation, else null. */
    public String getUserID() {
        return userID;
    }

    /** The group of a group conversation, else null. */
    public String getGroupID() {
        return groupID;
    }

    /** The group name, else the other user's id. */
    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** The newest message still shown to the user, or null. */
    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    @Override
    public String toString() {
        return "V2TIMConversation{" + conversationID + ", unread=" + unreadCount + "}";
    }
}
