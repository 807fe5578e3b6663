// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

/**
 * A change of one member's mute: seconds muted, 0 when unmuted. Nobody can mute on this
 * machine, so none is ever made.
 */
public class V2TIMGroupMemberChangeInfo {
    private String userID;
    private long muteTime;

    public String getUserID() {
        return userID;
    }

    public long getMuteTime() {
        return muteTime;
    }
}
