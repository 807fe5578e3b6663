/*
 * Declares callbacks for a full-screen content feed. returnDataList carries isAbove beside
 * refresh, so a page result comes with two flags to branch on. The help-state callbacks require a
 * non-null holder, while the like and follow callbacks accept null. returnGoodsDetailInfo pairs a
 * nullable style with its non-null item.
 */
package com.draterio.app.recommend.constract.view

import com.draterio.app.recommend.entity.GoodsStyle
import com.draterio.app.recommend.entity.RecommendData
import com.draterio.app.recommend.entity.RecommendItemEntity
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.viewholder.BaseVideoViewHolder

interface FullScreenView {

    // 列表数据返回
    fun returnDataList(data: RecommendData?, refresh: Boolean,isAbove: Boolean)

    //数据返回
    fun returnSingleContent(data: RecommendItemEntity?)

    //网络请求完成
    fun netComplete()

    // 点赞状态改变
    fun returnLikeState(helper: BaseVideoViewHolder?, item: VideoContentEntity)

    // 内容 help 状态改变
    fun returnContentHelpState(item: VideoContentEntity, helper: BaseVideoViewHolder)

    // 内容 help 状态返回
    fun returnHelpStatusByContent(item: VideoContentEntity,helper: BaseVideoViewHolder)

    // 关注状态改变、
    fun returnUserConcernState(item: VideoContentEntity, helper: BaseVideoViewHolder?)

    // 分享状态返回
    fun returnShareState()

    //返回商品详情信息
    fun returnGoodsDetailInfo(style: GoodsStyle?,item: VideoContentEntity)

    // 删除
    fun returnDeleteState(itemEntity: VideoContentEntity, item: Boolean)

}
