// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Group profiles and members. Callbacks come on the main thread. See LocalImServer for the rules
 * the answers follow.
 */
public class V2TIMGroupManager {
    private final LocalImServer server = LocalImServer.get();

    V2TIMGroupManager() {
    }

    /** Copies of the groups' profiles; fails when one of the groups does not exist. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        try {
            V2TIMManager.succeed(callback, server.groupsInfo(groupIDList));
        } catch (LocalImServer.ImError e) {
            V2TIMManager.fail(callback, e);
        }
    }

    /** Applies the fields set in info to the group named by its id. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        try {
            List<Runnable> events = server.setGroupInfo(info);
            V2TIMManager.succeed(callback);
            LocalImServer.postAll(events);
        } catch (LocalImServer.ImError e) {
            V2TIMManager.fail(callback, e);
        }
    }

    /** Those of the named users that are in the group; the caller must be a member. */
    public void getGroupMembersInfo(String groupID, List<String> memberList,
                                    V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        try {
            V2TIMManager.succeed(callback, server.membersInfo(groupID, memberList));
        } catch (LocalImServer.ImError e) {
            V2TIMManager.fail(callback, e);
        }
    }
}
