// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * A group tip kept in the group's history: who did it (op member), who it is about and what
 * changed. Types: 1 joined, 3 quit, 7 group profile changed.
 */
public class V2TIMGroupTipsElem {
    static final int TYPE_JOIN = 1;
    static final int TYPE_QUIT = 3;
    static final int TYPE_GROUP_INFO_CHANGE = 7;

    private int type;
    private V2TIMGroupMemberInfo opMember;
    private List<V2TIMGroupMemberInfo> memberList = new ArrayList<>();
    private List<V2TIMGroupChangeInfo> groupChangeInfoList = new ArrayList<>();
    private List<V2TIMGroupMemberChangeInfo> memberChangeInfoList = new ArrayList<>();

    V2TIMGroupTipsElem(int type, V2TIMGroupMemberInfo opMember) {
        this.type = type;
        this.opMember = opMember;
    }

    public int getType() {
        return type;
    }

    public V2TIMGroupMemberInfo getOpMember() {
        return opMember;
    }

    public List<V2TIMGroupMemberInfo> getMemberList() {
        return memberList;
    }

    public List<V2TIMGroupChangeInfo> getGroupChangeInfoList() {
        return groupChangeInfoList;
    }

    public List<V2TIMGroupMemberChangeInfo> getMemberChangeInfoList() {
        return memberChangeInfoList;
    }
}
