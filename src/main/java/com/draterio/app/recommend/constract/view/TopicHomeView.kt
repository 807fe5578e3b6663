/*
 * Declares callbacks for a topic home page: paged content with a refresh flag, a join or leave
 * outcome, like and follow results, a certification result and deletion. Its follow callback
 * carries isAdd and takes the holder first, as in IpContentListView.
 */
package com.draterio.app.recommend.constract.view

import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.recommend.entity.CircleApplyResult
import com.draterio.app.recommend.entity.TopicContentsData
import com.draterio.app.recommend.entity.TopicDetailDtos
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.viewholder.AttentionViewHolder

interface TopicHomeView {

    //获取内容列表返回
    fun returnList(data: TopicDetailDtos?,refresh:Boolean)

    //加入退出专题返回
    fun returnInsertTopicState(isJoin: Boolean, isSuccess: Boolean)

    // 点赞状态改变、
    fun returnLikeState(helper: AttentionViewHolder?, item: VideoContentEntity)

    // 关注状态改变、
    fun returnUserConcernState(helper: AttentionViewHolder?, item: VideoContentEntity, isAdd: Boolean)

    // 员工与作者关注状态改变、
    fun returnListConcernState(item: UserInfo, helper: BaseViewHolder?)

    /**
     * Receives topic detail data, which may be null; no refresh flag accompanies it.
     */
    fun topicDetail(data: TopicContentsData?)

    //专题认证返回
    fun reCircleApply(data: CircleApplyResult?)

    // 删除
    fun returnDeleteState(itemEntity: VideoContentEntity, item: Boolean)

}
