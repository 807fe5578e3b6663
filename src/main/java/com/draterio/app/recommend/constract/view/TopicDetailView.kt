/*
 * Declares callbacks for a topic detail page covering the item itself, related content, comments,
 * and the item's like, follow and delete results. returnAllCommentList, returnDeleteCommentState
 * and returnLevelTwoMoreComment carry a position beside their other arguments. There are two like
 * callbacks: returnCommentLikeState for a comment with a BaseViewHolder, and returnLikeState,
 * which reports success and position with a ContentDetailTitleAdapter.CircleHolder.
 * returnLevelTwoMoreComment requires non-null commentData, unlike CommentListView's nullable
 * version.
 */
package com.draterio.app.recommend.constract.view

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.draterio.app.recommend.adapter.ContentDetailTitleAdapter
import com.draterio.app.recommend.entity.CommentData
import com.draterio.app.recommend.entity.CommentItemEntity
import com.draterio.app.recommend.entity.DetailRelatedContentData
import com.draterio.app.recommend.entity.RecommendItemEntity
import com.draterio.app.recommend.entity.RmCommentCount
import com.draterio.app.recommend.entity.VideoContentEntity

interface TopicDetailView {

    //获取详情返回
    fun returnSingleContent(data: RecommendItemEntity?)

    //查询相关视频返回
    fun returnRelatedContent(relatedContentData: DetailRelatedContentData?, isRefresh: Boolean)

    //获取评论列表返回
    fun returnAllCommentList(data: CommentData?, refresh: Boolean, position: Int)

    //获取评论数量返回
    fun returnCommentCount(commentCount: RmCommentCount?)

    // 点赞状态改变、
    fun returnCommentLikeState(helper: BaseViewHolder?, item: CommentItemEntity?)

    // 评论展开、收起
    fun returnFoldState(helper: BaseViewHolder?, item: CommentItemEntity?)

    // 删除
    fun returnDeleteCommentState(helper: BaseViewHolder?, item: CommentItemEntity?, position: Int)

    //评论返回
    fun returnInsertCommentState(item: MultiItemEntity?, helper: BaseViewHolder?)

    // 二级以上 评论展开、收起
    fun returnLevelTwoMoreComment(commentData: CommentData, expendItem: CommentItemEntity, helper: BaseViewHolder?, position: Int)

    // 点赞状态改变、
    fun returnLikeState(success: Boolean, position: Int, holder: ContentDetailTitleAdapter.CircleHolder?)

    // 关注状态改变、
    fun returnUserConcernState(item: VideoContentEntity, holder: ContentDetailTitleAdapter.CircleHolder?)

    // 删除
    fun returnDeleteState(itemEntity: VideoContentEntity, item: Boolean)

}
