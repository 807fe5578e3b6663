/*
 * Declares result callbacks for a circle home page: content, member and circle detail data, a join
 * or leave outcome, a certification result, a follow change and in-circle topics. Every data
 * callback accepts null, so implementations check before use. returnInsertCircleState reports both
 * the action taken and whether it succeeded, so a failed join and a failed leave stay
 * distinguishable.
 */
package com.draterio.app.recommend.constract.view

import com.draterio.app.recommend.entity.CircleApplyResult
import com.draterio.app.recommend.entity.CircleDetailData
import com.draterio.app.recommend.entity.CircleUserListEntity
import com.draterio.app.recommend.entity.ReSummaryListEntity
import com.draterio.app.recommend.entity.TopicVoteAndContentResult
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.viewholder.AttentionViewHolder

interface CircleHomeView {

    //获取圈子内容列表返回
    fun returnContentList(data: ReSummaryListEntity?)

    //获取圈子成员列表返回
    fun returnUserList(data: CircleUserListEntity?)

    //获取圈子信息返回
    fun returnCircleData(data: CircleDetailData?)

    //加入退出圈子返回
    fun returnInsertCircleState(isJoin: Boolean, isSuccess: Boolean)

    //圈子认证返回
    fun reCircleApply(data: CircleApplyResult?)

    // 关注状态改变、
    fun returnUserConcernState(helper: AttentionViewHolder?, item: VideoContentEntity, isAdd: Boolean)

    //获取专题列表返回
    fun returnTopicInCircle(data: TopicVoteAndContentResult?)

}
