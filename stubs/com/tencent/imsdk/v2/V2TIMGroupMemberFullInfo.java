// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

/**
 * A group member with the time (seconds) their mute ends, 0 when not muted (nobody can mute on
 * this machine).
 */
public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    private long muteUntil;

    public V2TIMGroupMemberFullInfo() {
    }

    V2TIMGroupMemberFullInfo(String userID) {
        super(userID);
    }

    public long getMuteUntil() {
        return muteUntil;
    }
}
