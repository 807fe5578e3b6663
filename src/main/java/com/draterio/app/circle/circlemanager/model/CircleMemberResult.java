/*
 * Holds one circle-member response: two plain user lists, plus a member list wrapped in a
 * PageResult.
 */
package com.draterio.app.circle.circlemanager.model;

import java.util.ArrayList;

/**
 * 圈子成员接口数据
 */

public class CircleMemberResult {
    public ArrayList<CircleMemberInfo> active_user;//活跃用户
    public ArrayList<CircleMemberInfo> master_user;//圈主/圈主信息
    public PageResult<ArrayList<CircleMemberInfo>> circle_users;//成员列表
}
