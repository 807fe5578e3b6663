// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

/**
 * A group member as shown in events, tips and member lookups; nickname and face come from the
 * member's profile.
 */
public class V2TIMGroupMemberInfo {
    private String userID;
    /** The member's profile nickname and picture, when they set one. */
    String nickName;
    String faceUrl;

    public V2TIMGroupMemberInfo() {
    }

    V2TIMGroupMemberInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
