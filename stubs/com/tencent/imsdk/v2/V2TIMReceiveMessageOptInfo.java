// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

/**
 * Whether messages from one user are received. Nobody can block messages on this machine, so all
 * are received.
 */
public class V2TIMReceiveMessageOptInfo {
    private String userID;

    V2TIMReceiveMessageOptInfo(String userID) {
        this.userID = userID;
    }
}
