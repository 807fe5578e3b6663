/*
 * Declares the callbacks an implementing class receives for a followed-content feed: paged lists,
 * circle and user lists, completion and failure signals, and per-item like, follow and delete
 * results. The list callbacks pair nullable data with an isRefresh flag, so implementations must
 * handle a null payload and branch on that flag. Item callbacks pass a nullable holder beside the
 * item, and the argument order differs between returnLikeState and returnUserConcernState.
 */
package com.draterio.app.recommend.constract.view

import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.recommend.entity.AttentionData
import com.draterio.app.recommend.entity.CommunityMyCircleItemEntity
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.viewholder.AttentionViewHolder

import java.util.ArrayList

interface AttentionView {

    //数据返回
    fun returnAttentionList(data: AttentionData?, isRefresh: Boolean)

    //我的圈子列表返回
    fun returnMyCircleList(list: ArrayList<CommunityMyCircleItemEntity>?, isMyCircle: Boolean)

    //返回发现好友数据
    fun returnAttentionUserList(list: ArrayList<UserInfo>, isFriend: Boolean)

    //网络请求完成
    fun netComplete()

    //网络请求失败了
    fun reListDadaErr(err: CCResult)

    // 点赞状态改变、
    fun returnLikeState(helper: AttentionViewHolder?, item: VideoContentEntity)

    // 关注状态改变、
    fun returnUserConcernState(item: VideoContentEntity, helper: AttentionViewHolder?)

    // 员工与作者关注状态改变、
    fun returnListConcernState(item: UserInfo,helper: BaseViewHolder?)

    // 关注下的推荐作者列表 - 推荐关注列表
    fun returnRecommendAttentionList(data: AttentionData?, isRefresh: Boolean)

    // 删除
    fun returnDeleteState(itemEntity: VideoContentEntity, item: Boolean)

}
