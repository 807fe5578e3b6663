/*
 * Holds one user's label selection as two public strings, a sex ID and the selected label IDs,
 * both null until set.
 */
package com.draterio.app.member.bean;

/**
 * @describe：存储用户标签信息 存储结构： 用户性别ID：标签ID组成
 */
public class AppUserLabelInfo {

    public String mUserSexId;
    public String mSelectLabels;

    @Override
    public String toString() {
        return "AppUserLabelInfo{" +
                "mUserSexId='" + mUserSexId + '\'' +
                ", mSelectLabels='" + mSelectLabels + '\'' +
                '}';
    }
}
