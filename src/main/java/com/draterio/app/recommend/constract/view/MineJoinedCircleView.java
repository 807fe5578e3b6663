/*
 * Callbacks for the joined-circle list, flagged on first load, and for circle-join application
 * results.
 */
package com.draterio.app.recommend.constract.view;

import com.draterio.app.recommend.entity.CircleApplyResult;
import com.draterio.app.recommend.entity.CommunityMyCircleEntity;

public interface MineJoinedCircleView {

    //我加入的圈子
    void reJoinedList(CommunityMyCircleEntity entity, boolean is_first_init );

    //申请加入圈子
    void reCircleApply(CircleApplyResult entity );

}
