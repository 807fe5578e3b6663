/*
 * Declares callbacks for a recommendation feed. It shares AttentionView's feed, like, follow and
 * delete callbacks and adds a last-page flag, a banner list, a second like callback and a shield
 * result. returnLikeState2 and returnShield take a non-null BaseViewHolder, whereas
 * returnLikeState takes a nullable AttentionViewHolder, so the two like paths target different
 * holder types.
 */
package com.draterio.app.recommend.constract.view

import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.lib.widget.bean.adverist.AdResResult
import com.draterio.app.recommend.entity.AttentionData
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.viewholder.AttentionViewHolder

import java.util.ArrayList

interface RecommendListView {

    //数据返回
    fun returnAttentionList(data: AttentionData?, isRefresh: Boolean, isLastPage: Boolean)

    //网络请求完成
    fun netComplete()

    //网络请求失败了
    fun reListDadaErr(err: CCResult)

    // 点赞状态改变、
    fun returnLikeState(helper: AttentionViewHolder?, item: VideoContentEntity)

    // 点赞状态改变、
    fun returnLikeState2(item: VideoContentEntity,holder: BaseViewHolder)

    // 关注状态改变、
    fun returnUserConcernState(item: VideoContentEntity, helper: AttentionViewHolder?)

    // 员工与作者关注状态改变、
    fun returnListConcernState(item: UserInfo,helper: BaseViewHolder?)

    // 返回banner
    fun returnBannerData(data: ArrayList<AdResResult>?)

    // 删除
    fun returnDeleteState(itemEntity: VideoContentEntity, item: Boolean)

    // 屏蔽
    fun returnShield(item: VideoContentEntity,holder: BaseViewHolder)

}
