/*
 * Groups circle members into a paged circle_users list, plus plain active_user and master_user
 * lists.
 */
package com.draterio.app.circle.bean;

import java.util.ArrayList;

public class CircleMemberResult {
    public PageResult<ArrayList<CircleMemberInfo>> circle_users ;
    public ArrayList<CircleMemberInfo> active_user;
    public ArrayList<CircleMemberInfo> master_user;

}
