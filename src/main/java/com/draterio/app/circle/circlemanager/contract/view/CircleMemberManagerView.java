/*
 * Callbacks that deliver a circle member result, flagged by isAdd, and a boolean removal outcome.
 */
package com.draterio.app.circle.circlemanager.contract.view;

import com.draterio.app.circle.bean.CircleMemberResult;

public interface CircleMemberManagerView {
    void returnMembers(CircleMemberResult circleMemberResult, boolean isAdd);
    void returnRemoveState(boolean state);
}
