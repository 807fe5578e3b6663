/*
 * Declares the feed callbacks for a circle tag list, matching part of AttentionView: a nullable
 * list with a refresh flag, completion and failure signals, and per-item like, follow and delete
 * results.
 */
package com.draterio.app.recommend.constract.view

import com.billy.cc.core.component.CCResult
import com.draterio.app.recommend.entity.AttentionData
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.viewholder.AttentionViewHolder

interface CircleTagView {

    //数据返回
    fun returnCircleonList(data: AttentionData?, isRefresh: Boolean)

    //网络请求完成
    fun netComplete()

    //网络请求失败了
    fun reListDadaErr(err: CCResult)

    // 点赞状态改变、
    fun returnLikeState(helper: AttentionViewHolder?, item: VideoContentEntity)

    // 关注状态改变、
    fun returnUserConcernState(item: VideoContentEntity, helper: AttentionViewHolder?)

    // 删除
    fun returnDeleteState(itemEntity: VideoContentEntity, item: Boolean)

}
