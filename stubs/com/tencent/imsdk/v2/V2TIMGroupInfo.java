// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

/**
 * A group's profile. From getGroupsInfo it is a copy: changing it changes nothing until it is
 * passed to setGroupInfo, which applies the fields that are set (custom fields key by key).
 */
public class V2TIMGroupInfo {
    private String groupID;
    private String groupName;
    private String faceUrl;
    private String notification;
    private String introduction;
    private String owner;
    private int memberCount;
    private boolean allMuted;
    private Map<String, byte[]> customInfo = new HashMap<>();

    V2TIMGroupInfo(String groupID, String groupName, String faceUrl, String notification, String introduction,
                   String owner, int memberCount, boolean allMuted, Map<String, byte[]> customInfo) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.faceUrl = faceUrl;
        this.notification = notification;
        this.introduction = introduction;
        this.owner = owner;
        this.memberCount = memberCount;
        this.allMuted = allMuted;
        this.customInfo = new HashMap<>(customInfo);
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /** The owner's user id; empty for a group the app's server made. */
    public String getOwner() {
        return owner;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public boolean isAllMuted() {
        return allMuted;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(Map<String, byte[]> customInfo) {
        this.customInfo = customInfo;
    }
}
