/*
 * Single callback that receives a list of circle member entries.
 */
package com.draterio.app.circle.circlemanager.contract.view;

import com.draterio.app.circle.bean.CircleMemberInfo;

import java.util.ArrayList;

public interface SearchCircleMemberView {
    void reMemberList(ArrayList<CircleMemberInfo> memberList);
}
