/*
 * Declares the callbacks a Mosby MVP presenter uses to hand image-text content results back to its
 * view: lists, a single item, and like, delete and follow outcomes.
 */
package com.draterio.app.recommend.constract.view

import com.hannesdorfmann.mosby3.mvp.MvpView
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.viewholder.AttentionViewHolder

import java.util.ArrayList

interface ImageTextListView : MvpView {
    fun returnDataList(list: ArrayList<VideoContentEntity?>?, isRefresh: Boolean, isLastPage: Boolean)
    fun returnSingleContent(videoContentEntity: VideoContentEntity?)
    fun returnLikeState(helper: AttentionViewHolder?, videoContentEntity: VideoContentEntity)
    /**
     * The entity arrives whether the delete worked or failed; success tells which.
     */
    fun returnDeleteState(videoContentEntity: VideoContentEntity, success: Boolean)
    fun returnUserConcernState(videoContentEntity: VideoContentEntity, helper: AttentionViewHolder?)
}
