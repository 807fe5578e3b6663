package com.draterio.app.recommend.search.result.view

import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.recommend.entity.SearchContentData
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.viewholder.AttentionViewHolder
import java.util.ArrayList

/**
 * 关注 view
 */
interface RmShResultView {
    /**
     * 返回搜索发现结果
     *
     * @param data  data
     * @param isRefresh 是否是刷新数据
     */
    fun returnAttentionList(data: SearchContentData?, isRefresh: Boolean)

    /**
     * 获取列表数据失败
     *
     * @param err err
     */
    fun reListDadaErr(err: CCResult?)

    /**
     * 获取列表完成
     */
    fun netComplete()

    /**
     * 获取关注的用户
     *
     * @param list list
     */
    fun returnAttentionUserList(list: ArrayList<UserInfo>?)

    /**
     * 刷新like状态状态
     *
     * @param item item
     * @param helper helper
     */
    fun returnLikeState(helper: AttentionViewHolder?, item: VideoContentEntity)

    /**
     * 刷新关注状态
     *
     * @param item
     */
    fun returnUserConcernState(item: VideoContentEntity, helper: AttentionViewHolder?)

    /**
     * 刷新关注状态
     *
     * @param item
     */
    fun returnListConcernState(item: UserInfo, helper: BaseViewHolder?)

    /**
     * 返回删除状态
     */
    fun returnDeleteState(itemEntity: VideoContentEntity, b: Boolean)
}
